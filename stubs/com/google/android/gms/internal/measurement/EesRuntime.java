// Stand-in for the measurement library's event-editing runtime: applies its config's edits.
package com.google.android.gms.internal.measurement;

import events.EventEdits;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EesRuntime {
    private final EesConfig config;
    public EventEdits edits;

    public EesRuntime(EesConfig config) {
        this.config = config;
    }

    /** Applies the edits listed for this event; false when none is listed. */
    public boolean apply(EesEvent event) throws EesException {
        String name = config.renames.get(event.name);
        String added = config.additions.get(event.name);
        if (name == null && added == null) {
            return false;
        }
        if ("".equals(name) || "".equals(added)) {
            throw new EesException("Empty event name in edit of " + event.name);
        }
        List<EesEvent> created = new ArrayList<>();
        if (added != null) {
            created.add(new EesEvent(added, event.timestamp, new HashMap(event.params)));
        }
        edits = new EventEdits(event, name == null ? event : new EesEvent(name, event.timestamp, event.params), created);
        return true;
    }
}
