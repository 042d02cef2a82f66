/*
 * Loads mkernel.properties once and files each COMPONENT.SERVICE entry under its service name,
 * then builds instances lazily: getService picks a definition, instantiates its class through the
 * public no-argument constructor and caches it, so each id yields one shared instance.
 */
package evdalio.core.ioc.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import evdalio.core.ioc.meta.MKernelServiceDefinition;

/**
 * The services of mkernel.properties (COMPONENT.SERVICE=IMPLEMENTATION_CLASS) and their instances
 */
public class MKernelIOCContainer {
    /**
     * Resources and implementation classes come from the loader of the thread that built the
     * container.
     */
    private final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    private final Map<String, MKernelServiceRepository> serviceRepository = new HashMap<String, MKernelServiceRepository>();
    private final Map<String, Object> services = new HashMap<String, Object>();

    public MKernelIOCContainer() throws IOException {
        Properties properties = new Properties();
        InputStream in = classLoader.getResourceAsStream("mkernel.properties");
        if (in != null) {
            properties.load(in);
            in.close();
        }
        for (String key : properties.stringPropertyNames()) {
            // Splits at the first dot, so "core.greeter" gives component "core" and service
            // "greeter"; a key with no dot gives -1, and substring(0, -1) below then throws
            // StringIndexOutOfBoundsException.
            int dot = key.indexOf('.');
            String serviceName = key.substring(dot + 1);
            if (!serviceRepository.containsKey(serviceName)) {
                serviceRepository.put(serviceName, new MKernelServiceRepository());
            }
            serviceRepository.get(serviceName).getServiceMapping().put(key.substring(0, dot),
                    new MKernelServiceDefinition(properties.getProperty(key).trim()));
        }
    }

    public Map<String, MKernelServiceRepository> getServiceRepository() {
        return serviceRepository;
    }

    /**
     * The one instance of the service, created the first time it is asked for
     */
    public synchronized Object getService(String id) {
        if (!services.containsKey(id)) {
            if (!serviceRepository.containsKey(id)) {
                throw new IllegalArgumentException("No IOC service: " + id);
            }
            // With several components for one service, the first definition in the mapping's
            // insertion order wins, and that order comes from iterating stringPropertyNames, whose
            // order is unspecified.
            String implementation = serviceRepository.get(id).getServiceMapping().values().iterator().next().getImplementation();
            try {
                services.put(id, Class.forName(implementation, true, classLoader).getConstructor().newInstance());
            } catch (Exception ex) {
                throw new IllegalStateException("Cannot create IOC service " + id, ex);
            }
        }
        return services.get(id);
    }
}
