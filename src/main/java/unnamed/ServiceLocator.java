package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of an SDK module service interface (ad core, config, push, support,
 * lock screen, inside guide). A module makes its implementation known with {@link #register};
 * asking for a service no module registered gives null.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> serviceType, T implementation) {
        if (serviceType == null) {
            return;
        }
        if (implementation == null) {
            SERVICES.remove(serviceType);
        } else {
            SERVICES.put(serviceType, implementation);
        }
    }

    public static <T> T getService(Class<T> serviceType) {
        if (serviceType == null) {
            return null;
        }
        return serviceType.cast(SERVICES.get(serviceType));
    }

    public static <T> T get(Class<T> serviceType) {
        return getService(serviceType);
    }
}
