// Stand-in for the measurement library's N0_2: one app's event-editing config, the edits it lists.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class N0_2 {
    /** Event name to its new name. */
    public final Map<String, String> renames = new HashMap<>();
    /** Event name to the name of an event added after it. */
    public final Map<String, String> additions = new HashMap<>();

    public int q() {
        return renames.size() + additions.size();
    }
}
