package evdalio.core.ioc.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import evdalio.core.ioc.meta.MKernelServiceDefinition;

/**
 * The definitions of one service, keyed by the names of the components that provide it
 */
public class MKernelServiceRepository {
    /**
     * Keeps insertion order, because the container creates the first entry's implementation.
     */
    private final Map<String, MKernelServiceDefinition> serviceMapping = new LinkedHashMap<String, MKernelServiceDefinition>();

    public Map<String, MKernelServiceDefinition> getServiceMapping() {
        return serviceMapping;
    }
}
