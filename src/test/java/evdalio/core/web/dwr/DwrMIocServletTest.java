/*
 * Runs the example web app in embedded Jetty once for the class and talks to its DWR endpoints
 * over HTTP. request fetches a path and requires status 200; call builds a plain-text DWR batch
 * for one greeter method. The tests cover the index and interface script, calls against the IOC
 * instance, denied setters, beans without converters, the current request, and start-up without
 * dwr.xml.
 */
package evdalio.core.web.dwr;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.web.dwr.example.GreetingService;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class DwrMIocServletTest {
    private static Server server;
    private static String base;

    @BeforeClass
    public static void startExample() throws Exception {
        // Port 0 lets the OS pick a free port; the real one is read back after start.
        server = new Server(0);
        server.setHandler(new WebAppContext("example", "/"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dwr/";
    }

    @AfterClass
    public static void stopExample() throws Exception {
        server.stop();
    }

    private static String request(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain");
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        assertEquals(path, 200, connection.getResponseCode());
        // "\\A" matches only at the start of input, so next() returns the whole body as one token.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static String call(String method, String... params) throws Exception {
        // Each line is a name=value field of a one-call batch with call id 0; params add c0-param
        // and c0-e lines, and the reply names batch 0 and call 0.
        return request("call/plaincall/greeter." + method + ".dwr", "callCount=1\nwindowName=\nc0-scriptName=greeter\nc0-methodName="
                + method + "\nc0-id=0\n" + String.join("\n", params) + "\nbatchId=0\ninstanceId=0\npage=/\nscriptSessionId=\n");
    }

    @Test
    public void exposesServicesOfManagedComponentsOnly() throws Exception {
        String index = request("index.html", null);
        assertTrue(index.contains("greeter"));
        assertFalse(index.contains("hiddenGreeter"));
        assertTrue(request("interface/greeter.js", null).contains("p.greet = function"));
    }

    @Test
    public void callRunsOnTheInstanceOfTheIocContainer() throws Exception {
        GreetingService service = (GreetingService) MKernelIOCFactory.getIocContainer().getService("greeter");
        // The changed prefix shows in the remote result only if DWR invokes this same object;
        // finally restores the default for the other tests.
        service.setPrefix("Hi, ");
        try {
            assertTrue(call("greet", "c0-param0=string:World").contains("handleCallback(\"0\",\"0\",\"Hi, World\")"));
        } finally {
            service.setPrefix("Hello, ");
        }
    }

    @Test
    public void settersAreDenied() throws Exception {
        assertTrue(call("setPrefix", "c0-param0=string:X").contains("handleException("));
        assertTrue(request("test/greeter", null).contains("setPrefix() is excluded: Method access is denied"));
    }

    @Test
    public void beansWithoutConverterGoInAndOut() throws Exception {
        // param0 is an array whose element c0-e1 is an object with a name field referring to the
        // string c0-e2, so DWR must build a Guest with no converter configured.
        assertTrue(call("joinNames", "c0-param0=array:[reference:c0-e1]", "c0-e1=Object_Object:{name:reference:c0-e2}",
                "c0-e2=string:Ann").contains("\"Ann\""));
        assertTrue(call("makeGreeting", "c0-param0=string:World").contains("{name:\"Hello, World\"}"));
    }

    @Test
    public void serviceReadsTheCurrentRequest() throws Exception {
        assertTrue(call("requestPath").contains("greeter.requestPath.dwr\")"));
    }

    @Test
    public void startsWithoutDwrXml() throws Exception {
        assertFalse(new File("example/WEB-INF/dwr.xml").exists());
        assertTrue(request("engine.js", null).contains("dwr.engine"));
    }
}
