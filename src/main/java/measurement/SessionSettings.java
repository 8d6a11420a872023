/*
 * Typed preferences over one SharedPreferences file. Each Pref reads through getAll and writes
 * with apply, so a value that is set is visible to the next get at once while the disk write
 * happens later. Consent builds a Pref per call, keyed by the consent type's name.
 */
package measurement;

import android.content.SharedPreferences;

/** The app's stored measurement state, kept in its SharedPreferences. */
public class SessionSettings {
    /** A session ends after 30 minutes without activity. */
    private static final long SESSION_TIMEOUT_MS = 1_800_000L;
    private final SharedPreferences prefs;
    public final Pref<Boolean> measurementEnabled = new Pref<>("measurement_enabled", true);
    public final Pref<Boolean> startNewSession = new Pref<>("start_new_session", false);
    public final Pref<Long> lastActivityTime = new Pref<>("last_activity_time", 0L);
    public final Pref<Long> sessionId = new Pref<>("session_id", 0L);
    public final Pref<String> ffr = new Pref<>("ffr", null);
    public final Pref<Boolean> deepLinkRetrieved = new Pref<>("deep_link_retrieved", false);
    /** The app instance id; null forgets it. */
    public final Pref<String> appIdStore = new Pref<>("app_instance_id", null);
    private final Consent consent = new Consent();

    public SessionSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Consent consent() {
        return consent;
    }

    /** Whether more than the session timeout has passed since the last activity. */
    public boolean hasSessionTimedOut(long nowMs) {
        // The comparison is strict: with last activity at 0, a now of 1,800,000 has not timed out,
        // while 1,800,001 has.
        return nowMs - lastActivityTime.get() > SESSION_TIMEOUT_MS;
    }

    /** One stored value, with its default when unset; null removes it. */
    public final class Pref<T> {
        private final String key;
        private final T defaultValue;

        Pref(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Reads the raw stored object, so a value stored under another type surfaces as a
            // ClassCastException at the caller that uses it.
            T value = (T) prefs.getAll().get(key);
            return value == null ? defaultValue : value;
        }

        /**
         * T must be Boolean, Long or String; anything else fails the String cast.
         */
        public void set(T value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, (String) value);
            }
            editor.apply();
        }

        /** The same as set, under the name the app-id callers use. */
        public void save(T value) {
            set(value);
        }
    }

    /** Consent per type, stored as "consent_TYPE"; a type never set counts as granted. */
    public final class Consent {
        public boolean isGranted(ConsentType type) {
            // The enum's name completes the key, so renaming a constant loses its stored setting.
            return new Pref<>("consent_" + type, true).get();
        }

        public void set(ConsentType type, boolean granted) {
            new Pref<>("consent_" + type, true).set(granted);
        }
    }
}
