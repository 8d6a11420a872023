/*
 * Keeps event-editing configs by app id; the inner Runtimes reads that same map, so a config put
 * in eesConfigs takes effect on the next lookup.
 */
package measurement;

import com.google.android.gms.internal.measurement.EesConfig;
import com.google.android.gms.internal.measurement.EesRuntime;
import java.util.HashMap;
import java.util.Map;

/** Per-app configuration held by the engine: event-editing configs and their runtimes. */
public class ConfigStore {
    public final Map<String, EesConfig> eesConfigs = new HashMap<>();
    public final Runtimes eesRuntimes = new Runtimes();

    public ConfigStore() {
    }

    /** The event-editing runtime of each app, made from its current config. */
    public class Runtimes {
        /**
         * Builds a fresh EesRuntime on every call rather than caching one; gives null when the app
         * has no config.
         */
        public EesRuntime lookup(String appId) {
            EesConfig config = eesConfigs.get(appId);
            return config == null ? null : new EesRuntime(config);
        }
    }
}
