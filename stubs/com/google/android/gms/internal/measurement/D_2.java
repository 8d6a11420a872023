// Stand-in for the measurement library's D_2: the event-editing runtime, applying its config's edits.
package com.google.android.gms.internal.measurement;

import events.EventEdits;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class D_2 {
    private final N0_2 config;
    public EventEdits c;

    public D_2(N0_2 config) {
        this.config = config;
    }

    /** Applies the edits listed for this event; false when none is listed. */
    public boolean b(b_2 event) throws O_2 {
        String name = config.renames.get(event.a);
        String added = config.additions.get(event.a);
        if (name == null && added == null) {
            return false;
        }
        if ("".equals(name) || "".equals(added)) {
            throw new O_2("Empty event name in edit of " + event.a);
        }
        List<b_2> created = new ArrayList<>();
        if (added != null) {
            created.add(new b_2(added, event.b, new HashMap(event.c)));
        }
        c = new EventEdits(event, name == null ? event : new b_2(name, event.b, event.c), created);
        return true;
    }
}
