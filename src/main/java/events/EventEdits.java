/*
 * Carries three results of one event edit: the event fed in, its edited form and any added events,
 * all in public final fields.
 */
package events;

import com.google.android.gms.internal.measurement.EesEvent;
import java.util.List;

/** What the event-editing runtime made of one event: the event fed in, its edited copy, the events it added. */
public class EventEdits {
    public final EesEvent original;
    public final EesEvent current;
    public final List<EesEvent> added;

    public EventEdits(EesEvent original, EesEvent current, List<EesEvent> added) {
        this.original = original;
        this.current = current;
        this.added = added;
    }
}
