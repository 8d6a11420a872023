/*
 * Wraps one font listener, fixed at construction; it may be null.
 */
package text;

import fonts.Listener;

/** Holds the text's font listener, which may be null. */
public class Holder {
    public final Listener listener;

    public Holder(Listener listener) {
        this.listener = listener;
    }
}
