/*
 * Holds EXIF tag-value pairs in insertion order; setAttribute writes into whichever map the caller
 * passes.
 */
package exif;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the EXIF attributes to write, tag to value. */
public class ExifWriter {
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public void setAttribute(String tag, String value, Map<String, String> store) {
        store.put(tag, value);
    }
}
