// Stand-in for the measurement library's b_2: an event as the event-editing runtime sees it.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.Objects;

public class b_2 {
    public final String a;
    public final long b;
    public final Map c;

    public b_2(String name, long timestamp, Map params) {
        a = name;
        b = timestamp;
        c = params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && a.equals(((b_2) o).a) && b == ((b_2) o).b && c.equals(((b_2) o).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
