/*
 * Checks that the IOC container caches one instance per id and throws IllegalArgumentException for
 * an unknown id. It also checks that DwrMIocContainer answers "greeter" with that same IOC
 * instance and "debug" with its own parameter, and that it passes contextDestroyed on to a
 * registered UninitializingBean; "greeter" must be defined in mkernel.properties on the test
 * classpath.
 */
package evdalio.core.web.dwr;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.ioc.impl.MKernelIOCContainer;

import org.directwebremoting.extend.UninitializingBean;
import org.junit.Test;

import static org.junit.Assert.*;

public class DwrMIocContainerTest {
    /**
     * Set by the anonymous bean's contextDestroyed, so the test can see that the call arrived.
     */
    private boolean destroyed;

    @Test
    public void iocServiceIsOneInstanceAndUnknownIdThrows() {
        MKernelIOCContainer ioc = MKernelIOCFactory.getIocContainer();
        assertSame(ioc.getService("greeter"), ioc.getService("greeter"));
        try {
            ioc.getService("nosuch");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void answersFromIocFirstThenDwrAndPassesOnContextDestroyed() {
        DwrMIocContainer container = new DwrMIocContainer();
        container.addParameter("debug", "true");
        container.addBean(UninitializingBean.class, new UninitializingBean() {
            public void contextDestroyed() {
                destroyed = true;
            }

            public void servletDestroyed() {
            }
        });
        assertSame(MKernelIOCFactory.getIocContainer().getService("greeter"), container.getBean("greeter"));
        assertEquals("true", container.getBean("debug"));
        container.contextDestroyed();
        assertTrue(destroyed);
    }
}
