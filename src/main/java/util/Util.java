/*
 * Reads the device's API level once at class load and logs int values at debug level.
 */
package util;

import android.os.Build;
import android.util.Log;

public final class Util {
    /** The device's API level. */
    public static int sdkInt = Build.VERSION.SDK_INT;

    private Util() {}

    /** Logs the value. */
    public static void consume(int value) {
        Log.d("Util", String.valueOf(value));
    }
}
