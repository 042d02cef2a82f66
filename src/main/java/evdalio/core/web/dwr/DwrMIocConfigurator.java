package evdalio.core.web.dwr;

import org.directwebremoting.Container;
import org.directwebremoting.impl.DwrXmlConfigurator;

/**
 * Adds nothing to the container when configure is invoked; any content this configurator should
 * load has to be added to that override.
 */
public class DwrMIocConfigurator extends DwrXmlConfigurator {

    public DwrMIocConfigurator() {
        super();
    }

    /*
      * (non-Javadoc)
      *
      * @see org.directwebremoting.impl.DwrXmlConfigurator#configure(org.directwebremoting.Container)
      */
    public void configure(Container container) {
        // Intentionally empty: no XML configuration is loaded here.
    } // configure

}
