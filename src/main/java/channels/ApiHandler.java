/*
 * Base for one channel's serving side: a subclass maps index to an api method in call, and handle
 * wraps the outcome in the list that goes back as the reply.
 */
package channels;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Serves one channel: calls the api method that index picks and builds the reply. */
public abstract class ApiHandler<A> {
    protected final A api;
    protected final int index;

    protected ApiHandler(A api, int index) {
        this.api = api;
        this.index = index;
    }

    /** Calls the picked api method with the decoded arguments and returns its result. */
    protected abstract Object call(List<Object> args);

    /** Replies [result], or [error class name, message, null] when the method throws. */
    @SuppressWarnings("unchecked")
    Object handle(Object message) {
        try {
            // A message that is not a List throws ClassCastException, which is a RuntimeException,
            // so it also comes back as an error reply.
            return Collections.singletonList(call((List<Object>) message));
        } catch (RuntimeException e) {
            // getMessage may be null, and that null is encoded in the error reply.
            return Arrays.asList(e.getClass().getName(), e.getMessage(), null);
        }
    }

    /**
     * Subclasses throw this from call for an index they do not serve, and handle turns it into an
     * error reply.
     */
    protected IllegalArgumentException unknownIndex() {
        return new IllegalArgumentException("Unknown method index: " + index);
    }
}
