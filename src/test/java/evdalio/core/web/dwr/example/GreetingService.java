/*
 * Example remote service: greet and makeGreeting share the mutable prefix, joinNames takes an
 * array of Guest beans, and requestPath reads the request that DWR binds to the calling thread.
 */
package evdalio.core.web.dwr.example;

import evdalio.core.web.dwr.DwrSessionThreadLocal;

/**
 * Example IOC service of the example web app
 */
public class GreetingService {
    /**
     * Shared by every caller of the single IOC instance, so setPrefix changes it for all later
     * calls.
     */
    private String prefix = "Hello, ";

    public String greet(String name) {
        return prefix + name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Greeting makeGreeting(String name) {
        Greeting greeting = new Greeting();
        greeting.setName(greet(name));
        return greeting;
    }

    public String joinNames(Guest[] guests) {
        StringBuilder names = new StringBuilder();
        for (Guest guest : guests) {
            // A comma goes before every name except the first, e.g. Ann and Bob give "Ann,Bob".
            names.append(names.length() == 0 ? "" : ",").append(guest.getName());
        }
        return names.toString();
    }

    public String requestPath() {
        return DwrSessionThreadLocal.getServletContext().getRequest().getRequestURI();
    }

    /**
     * Example bean, passed in, with no configured converter
     */
    public static class Guest {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
