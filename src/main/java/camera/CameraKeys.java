/*
 * A single shared key; a new Option with the same name would not match it.
 */
package camera;

/** The option whose selection.ValueEntry is merged field by field. */
public final class CameraKeys {
    public static final Option KEY_OPTION = new Option("camera.valueEntry");

    private CameraKeys() {}
}
