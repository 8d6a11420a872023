/*
 * Keeps a media item's metadata in a mutable HashMap that callers read and fill directly.
 */
package media;

import java.util.HashMap;
import java.util.Map;

/** A media item's metadata, key to raw bytes. */
public class MetadataHolder {
    public final Map<String, byte[]> values = new HashMap<>();
}
