/*
 * handleThrowable adds the object to a process-wide set and logs the throwable; isDisabled reports
 * whether the object is in that set.
 */
package safety;

import android.util.Log;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Crash guard: an object whose call threw is disabled from then on. */
public final class AppEventsChecks {
    /**
     * Weak keys let a disabled object be garbage collected. Membership is decided by equals, so an
     * object equal to a disabled one also counts as disabled.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private AppEventsChecks() {}

    public static boolean isDisabled(Object o) {
        return disabled.contains(o);
    }

    public static void handleThrowable(Object o, Throwable t) {
        disabled.add(o);
        Log.e("AppEventsChecks", "Disabled after a failure", t);
    }
}
