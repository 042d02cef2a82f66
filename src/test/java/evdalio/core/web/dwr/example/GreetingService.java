package evdalio.core.web.dwr.example;

import evdalio.core.web.dwr.DwrSessionThreadLocal;

/**
 * Example IOC service of the example web app
 */
public class GreetingService {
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

    public String joinNames(Greeting[] greetings) {
        StringBuilder names = new StringBuilder();
        for (Greeting greeting : greetings) {
            names.append(names.length() == 0 ? "" : ",").append(greeting.getName());
        }
        return names.toString();
    }

    public String requestPath() {
        return DwrSessionThreadLocal.getServletContext().getRequest().getRequestURI();
    }
}
