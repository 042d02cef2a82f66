package evdalio.core.web.dwr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The request and the servlet context of the thread that runs a DWR call
 */
public class DwrServletContext {
    /**
     * Not synchronized: per the class comment, an instance belongs to the thread running one DWR
     * call.
     */
    private HttpServletRequest request;
    private ServletContext context;

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public ServletContext getContext() {
        return context;
    }

    public void setContext(ServletContext context) {
        this.context = context;
    }
}
