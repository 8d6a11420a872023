/*
 * Holds one key and one value, which StateHolder.apply puts into a state.
 */
package state;

/** Sets one value of a state. */
public class StateChange {
    final String key;
    final Object value;

    public StateChange(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
