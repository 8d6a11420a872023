/*
 * Keeps the application context for the whole process. get returns null until set runs, and
 * volatile lets other threads see the stored value.
 */
package settings;

import android.content.Context;

/** The application context, handed in once at start. */
public final class AppContext {
    private static volatile Context context;

    private AppContext() {}

    public static void set(Context c) {
        context = c.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
