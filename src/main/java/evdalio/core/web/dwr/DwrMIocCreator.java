package evdalio.core.web.dwr;

import evdalio.core.ioc.MKernelIOCFactory;

import org.directwebremoting.extend.AbstractCreator;

/**
 * DWR creator for an IOC service: the instance is the one the IOC container holds
 */
public class DwrMIocCreator extends AbstractCreator {
    private String serviceName;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Class<?> getType() {
        // Creates the service if it does not exist yet. An unknown name throws here unwrapped.
        return MKernelIOCFactory.getIocContainer().getService(serviceName).getClass();
    }

    public Object getInstance() throws InstantiationException {
        try {
            return MKernelIOCFactory.getIocContainer().getService(serviceName);
        } catch (RuntimeException ex) {
            // InstantiationException takes no cause here, so only the message is passed on.
            throw new InstantiationException(ex.getMessage());
        }
    }
}
