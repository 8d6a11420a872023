// Stand-in for the measurement library's event as the event-editing runtime sees it.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.Objects;

public class EesEvent {
    public final String name;
    public final long timestamp;
    public final Map params;

    public EesEvent(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EesEvent && name.equals(((EesEvent) o).name) && timestamp == ((EesEvent) o).timestamp
                && params.equals(((EesEvent) o).params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, timestamp, params);
    }
}
