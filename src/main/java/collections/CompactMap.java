/*
 * LinkedHashMap with load factor 1, so it does not resize until its entries exceed the table size.
 */
package collections;

import java.util.LinkedHashMap;

/** A map sized for a few rows (up to 256), keeping insertion order. */
public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity, 1.0f);
    }
}
