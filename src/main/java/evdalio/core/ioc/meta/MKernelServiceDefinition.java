package evdalio.core.ioc.meta;

/**
 * What one component declares for one service
 */
public class MKernelServiceDefinition {
    /**
     * Class name, already trimmed; it is loaded only on first getService.
     */
    private final String implementation;

    public MKernelServiceDefinition(String implementation) {
        this.implementation = implementation;
    }

    public String getImplementation() {
        return implementation;
    }
}
