/*
 * Linear lookup across two parallel arrays; the first equal entry wins, and a null name never
 * matches, so it gives null.
 */
package helpers;

/** Looks a name up in one table and gives its counterpart in a parallel one. */
public class NameMapper {
    /** Returns to[i] where from[i] equals name, else null. */
    public static String map(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
