// Stand-in for the measurement library's event-editing config of one app: the edits it lists.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class EesConfig {
    /** Event name to its new name. */
    public final Map<String, String> renames = new HashMap<>();
    /** Event name to the name of an event added after it. */
    public final Map<String, String> additions = new HashMap<>();

    public int editCount() {
        return renames.size() + additions.size();
    }
}
