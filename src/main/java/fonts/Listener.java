/*
 * Callback that receives the Typeface once a font load finishes.
 */
package fonts;

import android.graphics.Typeface;

/** Told when a font has loaded. */
public interface Listener {
    void onTypefaceLoaded(Typeface typeface);
}
