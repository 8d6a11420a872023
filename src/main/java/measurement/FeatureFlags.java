/*
 * Resolves a flag by looking its name up in overrides and handing the result to ConfigFlag.get,
 * which falls back to the default on null. Overrides is a ConcurrentHashMap, so null values cannot
 * be stored; remove a name to restore the default.
 */
package measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's flag settings: a value set in overrides (by flag name) wins over the flag's default. */
public class FeatureFlags {
    public final Map<String, Boolean> overrides = new ConcurrentHashMap<>();

    /** Flags are app-wide here, so every app id sees the same value. */
    public boolean isEnabled(String appId, ConfigFlag<Boolean> flag) {
        return flag.get(overrides.get(flag.name));
    }
}
