// Stand-in for the host SDK's DepsLocator.
package unified.vpn.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DepsLocator {
    private static final DepsLocator INSTANCE = new DepsLocator();

    private final Map<Class<?>, Object> deps = new ConcurrentHashMap<>();

    public static DepsLocator instance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T dep) {
        deps.put(type, dep);
    }

    public <T> T provide(Class<T> type) {
        return type.cast(deps.get(type));
    }
}
