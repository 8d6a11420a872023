/*
 * Reads the advertising id from the secure settings and keeps a random UUID as the device id in
 * private preferences.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import java.util.UUID;

/** The device's advertising id and an anonymous device id kept in preferences. */
public final class AppSettings {
    private AppSettings() {}

    /** The advertising id from the secure settings, or null when there is none. */
    public static String getAdvertisingInfo(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    /** Made once and kept. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        // Only the first call makes an id; later calls read the stored one, and synchronized stops
        // two threads from each making their own.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // next call finds the id.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
