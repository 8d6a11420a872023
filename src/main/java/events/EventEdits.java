package events;

import com.google.android.gms.internal.measurement.b_2;
import java.util.List;

/** What the event-editing runtime made of one event: the event fed in, its edited copy, the events it added. */
public class EventEdits {
    public final b_2 original;
    public final b_2 current;
    public final List<b_2> added;

    public EventEdits(b_2 original, b_2 current, List<b_2> added) {
        this.original = original;
        this.current = current;
        this.added = added;
    }
}
