/*
 * Holds one media format's MIME type, which may be null.
 */
package app.support;

/** A media format; mimeType is null when unknown. */
public class Format {
    public final String mimeType;

    public Format(String mimeType) {
        this.mimeType = mimeType;
    }
}
