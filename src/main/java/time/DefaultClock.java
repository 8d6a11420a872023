/*
 * Reads wall time, which can jump when the clock is set, and monotonic time since boot.
 */
package time;

import android.os.SystemClock;

/** The device clocks: wall time and time since boot. */
public class DefaultClock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
