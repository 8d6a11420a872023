/*
 * Formats messages and writes them at one fixed android.util.Log priority under the tag
 * "Measurement".
 */
package measurement;

import android.text.TextUtils;
import android.util.Log;

/** One log level: writes the message and its values to android.util.Log under one tag. */
public class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String msg) {
        write(msg);
    }

    public void logValue(Object value, String msg) {
        write(msg, value);
    }

    public void logPair(Object a, Object b, String msg) {
        write(msg, a, b);
    }

    public void logTriple(String msg, Object a, Object b, Object c) {
        write(msg, a, b, c);
    }

    private void write(String msg, Object... values) {
        // Values are joined with ", " after the message and a colon, so logPair(a, b, "x") writes
        // "x: a, b"; with no values the message is written alone.
        Log.println(priority, "Measurement", values.length == 0 ? msg : msg + ": " + TextUtils.join(", ", values));
    }
}
