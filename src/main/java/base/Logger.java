/*
 * Writes warning messages to the Android log under a given tag.
 */
package base;

import android.util.Log;

/** Logs through android.util.Log. */
public final class Logger {
    private Logger() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
