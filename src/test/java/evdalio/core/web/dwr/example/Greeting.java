package evdalio.core.web.dwr.example;

/**
 * Example bean with no configured converter
 */
public class Greeting {
    /**
     * Replies carry this property as {name:"Hello, World"}.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
