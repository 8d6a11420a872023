/*
 * Ties one listener to a released flag; because the flag is volatile, other threads see it change.
 */
package registration;

import listener.Listener;

/** One registration of a listener; released once it is removed. */
public class ListenerRegistration {
    public final Listener listener;
    public volatile boolean released;

    public ListenerRegistration(Listener listener) {
        this.listener = listener;
    }
}
