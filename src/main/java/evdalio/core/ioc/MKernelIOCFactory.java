/*
 * Hands out one lazily built container for the whole process; the getter is synchronized so that
 * concurrent first calls build only one.
 */
package evdalio.core.ioc;

import java.io.IOException;

import evdalio.core.ioc.impl.MKernelIOCContainer;

public class MKernelIOCFactory {
    private static MKernelIOCContainer iocContainer;

    /**
     * The one IOC container of the process, created on first use
     */
    public static synchronized MKernelIOCContainer getIocContainer() {
        // A failed construction leaves the field null, so the next call tries again.
        if (iocContainer == null) {
            try {
                iocContainer = new MKernelIOCContainer();
            } catch (IOException ex) {
                throw new IllegalStateException("Cannot read mkernel.properties", ex);
            }
        }
        return iocContainer;
    }
}
