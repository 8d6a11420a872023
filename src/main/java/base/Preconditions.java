/*
 * Static null check and last-element lookup.
 */
package base;

import java.util.List;

/** Null and list checks. */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T lastElement(List<T> list) {
        // On an empty list the index is -1, so get throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }
}
