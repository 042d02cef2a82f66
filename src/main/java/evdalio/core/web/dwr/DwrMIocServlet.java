/*
 * Runs DWR with a per-thread DwrServletContext around each GET and POST, and at startup exposes
 * selected MKernel IOC services as DWR scripts. configureContainer reads the managedComponents
 * init parameter and walks every service repository. For each service whose mapping contains a
 * listed component, it registers one application-scoped DwrMIocCreator named after the service and
 * tells DwrMIocAccessControl to exclude set* methods on it. The thread-local is cleared only by
 * the call that created it.
 */
package evdalio.core.web.dwr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.ioc.impl.MKernelServiceRepository;
import evdalio.core.ioc.meta.MKernelServiceDefinition;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.directwebremoting.Container;
import org.directwebremoting.extend.AccessControl;
import org.directwebremoting.extend.CreatorManager;
import org.directwebremoting.servlet.DwrServlet;

public class DwrMIocServlet extends DwrServlet {


    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse resp) throws IOException, ServletException {
        boolean created = false;
        // Only the outermost call on a thread installs the context and sets created. A nested
        // dispatch reuses that context, and its finally block leaves removal to the outer call.
        if (DwrSessionThreadLocal.getServletContext() == null) {
            DwrServletContext servletContext = new DwrServletContext();
            servletContext.setRequest(request);
            DwrSessionThreadLocal.setServletContext(servletContext);
            created = true;
        }
        try {
            // The servlet context is set on every call, even when the thread-local already
            // existed.
            DwrSessionThreadLocal.getServletContext().setContext(getServletContext());
            super.doGet(request, resp);
        } finally {
            if (created) {
                DwrSessionThreadLocal.session.remove();
            }
        }
    }

    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        boolean created = false;
        if (DwrSessionThreadLocal.getServletContext() == null) {
            DwrServletContext servletContext = new DwrServletContext();
            servletContext.setRequest(request);
            DwrSessionThreadLocal.setServletContext(servletContext);
            created = true;
        }
        try {
            DwrSessionThreadLocal.getServletContext().setContext(getServletContext());
            super.doPost(request, response);
        } finally {
            if (created) {
                DwrSessionThreadLocal.session.remove();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.directwebremoting.servlet.DwrServlet#configureContainer(org.directwebremoting.Container,
     * javax.servlet.ServletConfig)
     */
    @Override
    protected void configureContainer(Container defaultContainer, ServletConfig servletConfig)
            throws ServletException, IOException {
        super.configureContainer(defaultContainer, servletConfig);
        // The cast requires the container's AccessControl bean to be a DwrMIocAccessControl; any
        // other implementation makes startup fail with a ClassCastException.
        DwrMIocAccessControl accessControl = (DwrMIocAccessControl) defaultContainer.getBean(AccessControl.class);
        CreatorManager creatorManager = defaultContainer.getBean(CreatorManager.class);
        String mkbComponents = servletConfig.getInitParameter("managedComponents");
        // If the init parameter is absent, StringUtils.split returns null and ArrayUtils.contains
        // then reports false, so no service is exposed.
        String[] compNames = StringUtils.split(mkbComponents, ",");
        Map<String, MKernelServiceRepository> serviceRepo = MKernelIOCFactory.getIocContainer().getServiceRepository();
        List<String> serviceNames = new ArrayList<String>();
        serviceNames.addAll(serviceRepo.keySet());
        for (String serviceName : serviceNames) {
            MKernelServiceRepository repo = serviceRepo.get(serviceName);
            Map<String, MKernelServiceDefinition> serviceDef = repo.getServiceMapping();
            for (String compName : serviceDef.keySet()) {
                // Example: with managedComponents "order,user", a service whose mapping has keys
                // user and audit gets one creator. The break stops after the first match, so each
                // service is registered at most once.
                if (ArrayUtils.contains(compNames, compName)) {
                    DwrMIocCreator mIocCreator = new DwrMIocCreator();
                    mIocCreator.setServiceName(serviceName);
                    mIocCreator.setScope("application");
                    mIocCreator.setJavascript(serviceName);
                    creatorManager.addCreator(mIocCreator);
                    //为场景添加场景下所有的方法，除set以外
                    accessControl.addExcludeMethod4MkbService(serviceName, "set*");
                    break;
                }
            }
        }
    }
}
