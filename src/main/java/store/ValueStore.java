/*
 * Keeps an AtomicInteger typed as Object, so callers must cast it before counting.
 */
package store;

import java.util.concurrent.atomic.AtomicInteger;

/** Holds a counter, an AtomicInteger with the given start. */
public class ValueStore {
    public final Object value;

    public ValueStore(int start) {
        value = new AtomicInteger(start);
    }
}
