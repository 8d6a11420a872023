/*
 * Holds device quirk objects and filters them by class, keeping their given order.
 */
package camera;

import java.util.ArrayList;

/** The device quirks in force. */
public class QuirkSet {
    private final Object[] quirks;

    public QuirkSet(Object... quirks) {
        // Keeps the varargs array itself rather than a copy.
        this.quirks = quirks;
    }

    /** The quirks that are instances of the class, in order. */
    public <T> ArrayList<T> getAll(Class<T> type) {
        ArrayList<T> matching = new ArrayList<>();
        for (Object quirk : quirks) {
            // isInstance also matches subclasses and implementers; a null entry never matches.
            if (type.isInstance(quirk)) {
                matching.add(type.cast(quirk));
            }
        }
        return matching;
    }
}
