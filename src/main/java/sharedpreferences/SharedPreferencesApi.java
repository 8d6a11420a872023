/*
 * Lists the preference operations the host can call; each write returns a Boolean, and getAll
 * returns the entries under a prefix.
 */
package sharedpreferences;

import java.util.List;
import java.util.Map;

/** The preference reads and writes that the embedding host makes, one channel each. */
public interface SharedPreferencesApi {
    Boolean remove(String key);

    Boolean setBool(String key, Boolean value);

    Boolean setString(String key, String value);

    /**
     * Integer values arrive here as Long.
     */
    Boolean setInt(String key, Long value);

    Boolean setDouble(String key, Double value);

    /**
     * One setter takes a string list already encoded as a single string, and the next takes a
     * plain list.
     */
    Boolean setEncodedStringList(String key, String value);

    Boolean setDeprecatedStringList(String key, List<String> value);

    /** Removes the entries whose keys start with prefix (and are in allowList when it is given). */
    Boolean clear(String prefix, List<String> allowList);

    Map<String, Object> getAll(String prefix, List<String> allowList);
}
