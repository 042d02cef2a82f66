/*
 * Resolves DWR bean ids through the MKernel IOC container before DWR's own registry, and on
 * shutdown notifies beans that implement UninitializingBean. Only dot-free ids try the IOC
 * container, and any exception there or a null result falls back to DefaultContainer.
 */
package evdalio.core.web.dwr;

import java.util.Collection;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.utilities.StringUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.directwebremoting.Container;
import org.directwebremoting.extend.UninitializingBean;
import org.directwebremoting.impl.DefaultContainer;

@SuppressWarnings("deprecation")
public class DwrMIocContainer extends DefaultContainer implements Container {
    private static final Log log = LogFactory.getLog(DwrMIocContainer.class);

    /**
     * (non-Javadoc)
     *
     * @see org.directwebremoting.Container#getBean(java.lang.String)
     */
    @Override
    public Object getBean(String id) {
        Object reply = null;
        // ids without '.' are looked up in the IOC container first
        if (StringUtilities.splitString(id, ".").size() <= 1) {
            try {
                reply = MKernelIOCFactory.getIocContainer().getService(id);
            } catch (Exception ex) {
                //不是 IOC 服务，交给父容器处理
            }
        }
        //非 modelService 模块，就进父容器获取吧，
        if (reply == null)
            reply = super.getBean(id);
        return reply;
    }

    /**
     * Notifies every contained bean implementing UninitializingBean that the context is being destroyed
     */
    public void contextDestroyed() {
        log.debug("ServletContext destroying for container: " + this.getClass().getSimpleName());
        // The names come from the parent registry, but each bean is fetched through the overridden
        // getBean. A dot-free name that the IOC container knows therefore yields the IOC service
        // rather than the parent's bean.
        Collection<String> names = super.getBeanNames();
        for (String beanName : names) {
            Object bean = getBean(beanName);
            if (bean instanceof UninitializingBean) {
                log.debug("- For contained bean: " + beanName);
                ((UninitializingBean) bean).contextDestroyed();
            }
        }
    }
}
