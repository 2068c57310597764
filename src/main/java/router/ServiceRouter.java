/*
 * A process-wide singleton map from interface class to implementation. Register replaces any
 * earlier entry for the same class. Both methods lock the instance, so registering and lookup can
 * happen on different threads.
 */
package router;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's services by the interface they are asked for under.
 */
public class ServiceRouter {
    private static final ServiceRouter instance = new ServiceRouter();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRouter getInstance() {
        return instance;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * Returns null when nothing is registered under the type.
     */
    public synchronized <T> T getService(Class<T> type) {
        // The cast cannot fail for entries put through register, whose signature ties the service
        // to its key; a null entry casts to null.
        return type.cast(services.get(type));
    }
}
