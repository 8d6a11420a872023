/*
 * Recognises image MIME types by the "image/" prefix; null throws NullPointerException.
 */
package app.support;

/** MIME type tests. */
public final class MimeTypes {
    private MimeTypes() {}

    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
