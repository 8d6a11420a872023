/*
 * Pairs a flag name with its default; get falls back to the default only when the passed value is
 * null, so an explicit false overrides a true default.
 */
package measurement;

/** A named config value with a default. */
public class ConfigFlag<V> {
    public final String name;
    private final V defaultValue;

    public ConfigFlag(String name, V defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The value set for this flag, or the default when it is null. */
    public V get(V value) {
        return value == null ? defaultValue : value;
    }
}
