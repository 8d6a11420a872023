package measurement;

import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.N0_2;
import java.util.HashMap;
import java.util.Map;

/** Per-app configuration held by the engine: event-editing configs and their runtimes. */
public class ConfigStore {
    public final Map<String, N0_2> eesConfigs = new HashMap<>();
    public final Runtimes eesRuntimes = new Runtimes();

    public ConfigStore() {
    }

    /** The event-editing runtime of each app, made from its current config. */
    public class Runtimes {
        public D_2 lookup(String appId) {
            N0_2 config = eesConfigs.get(appId);
            return config == null ? null : new D_2(config);
        }
    }
}
