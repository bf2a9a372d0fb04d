/*
 * A process-wide registry mapping names to service objects. Both methods lock the single instance,
 * so calls from different threads are serialized. Registering a name again replaces the earlier
 * service, and an unknown name yields null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's services by name.
 */
public final class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    private final Map<String, Object> services = new HashMap<String, Object>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public synchronized void registerService(String name, Object service) {
        services.put(name, service);
    }

    public synchronized Object getService(String name) {
        return services.get(name);
    }
}
