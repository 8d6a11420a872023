/*
 * Holds one user property in final fields that only the constructor sets; getValue is the only way
 * to read the value, and that value may be null.
 */
package measurement;

/** A user property: name, value (null clears it), time set and origin. */
public class UserAttribute {
    public final String name;
    public final long timestamp;
    private final Object value;
    public final String origin;

    public UserAttribute(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
        this.origin = origin;
    }

    public Object getValue() {
        return value;
    }
}
