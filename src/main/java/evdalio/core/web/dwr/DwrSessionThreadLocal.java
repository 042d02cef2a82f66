/*
 * Holds one DwrServletContext per thread; DwrMIocServlet sets it at request start and removes it
 * through the public session field.
 */
package evdalio.core.web.dwr;

public class DwrSessionThreadLocal {
    public static final ThreadLocal<DwrServletContext> session = new ThreadLocal<DwrServletContext>();

    public static DwrServletContext getServletContext() {
        return session.get();
    }

    public static void setServletContext(DwrServletContext servletContext) {
        session.set(servletContext);
    }
}
