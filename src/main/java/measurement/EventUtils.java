/*
 * Converts between the Bundle and Map forms of event parameters, and maps runtime events back to
 * app events. toEventParcel renames public names to internal ones through NameMapper over
 * EventNames, then rebuilds the parameter bundle with the private toBundle.
 */
package measurement;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.EesEvent;
import helpers.NameMapper;
import java.util.HashMap;
import java.util.Map;

/** Conversions between the engine's events and the event-editing runtime's. */
public class EventUtils {
    public EventUtils() {
    }

    /** The bundle's entries as a map; with deep, nested bundles become maps too. */
    public static HashMap bundleToMap(Bundle bundle, boolean deep) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, deep && value instanceof Bundle ? bundleToMap((Bundle) value, true) : value);
        }
        return map;
    }

    /** The runtime's event as an app event, under its internal name when it has one. */
    public static EventParcel toEventParcel(EesEvent event) {
        // Public names become internal ones, e.g. "screen_view" becomes "_vs"; an unknown name
        // maps to null, so the original name is kept, and the origin is always "app".
        String name = NameMapper.map(event.name, EventNames.PUBLIC_NAMES, EventNames.INTERNAL_NAMES);
        return new EventParcel(name == null ? event.name : name, new EventParams(toBundle(event.params)), "app", event.timestamp);
    }

    /**
     * The map must not be null, and its keys must be Strings or the cast throws
     * ClassCastException.
     */
    private static Bundle toBundle(Map<?, ?> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Order matters: nested maps become bundles; Long, Double, Integer and Boolean keep
            // their types; anything else becomes its toString, so a Float 1.5f is stored as the
            // string "1.5", and null stays a null string.
            if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<?, ?>) value));
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, value == null ? null : value.toString());
            }
        }
        return bundle;
    }
}
