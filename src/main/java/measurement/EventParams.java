/*
 * Wraps a bundle that is stored by reference, not copied; toBundle returns a shallow copy.
 */
package measurement;

import android.os.Bundle;

/** The parameters of an event. */
public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /** A copy of the parameters. */
    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
