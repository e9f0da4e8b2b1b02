// Stand-in for the maker's plugin framework factory jp.proxy.perfume.PluginProxyFactory: gives the plugin object for an activity key.
// No plugin package is loaded here, so a key has a plugin only when one was registered; otherwise getProxy is null
// (the host activities then finish on create).
package jp.proxy.perfume;

import androidx.lifecycle.component.IActivityLifecycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginProxyFactory {
    /** Makes a fresh plugin object for one host activity. */
    public interface Creator {
        IActivityLifecycle create();
    }

    private static final Map<String, Creator> CREATORS = new ConcurrentHashMap<>();

    private PluginProxyFactory() {
    }

    public static void register(String key, Creator creator) {
        if (key != null && creator != null) {
            CREATORS.put(key, creator);
        }
    }

    public static IActivityLifecycle getProxy(String key) {
        Creator creator = key == null ? null : CREATORS.get(key);
        return creator == null ? null : creator.create();
    }
}
