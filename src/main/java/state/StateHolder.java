/*
 * Stores named state values in a plain HashMap; apply overwrites the key's value and takes no lock
 * itself.
 */
package state;

import java.util.HashMap;
import java.util.Map;

/** Shared state: named values, changed under LOCK. */
public class StateHolder {
    public static final Object LOCK = new Object();
    public final Map<String, Object> values = new HashMap<>();

    public static void apply(StateHolder holder, StateChange change) {
        holder.values.put(change.key, change.value);
    }
}
