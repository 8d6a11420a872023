/*
 * Pairs the package whose install referrer is asked for with the measurement handler that is
 * passed along with it.
 */
package referrer;

import measurement.ReferrerHandler;

/** Asks for the install referrer of a package. */
public class ReferrerRequest {
    public final String packageName;
    public final ReferrerHandler handler;

    public ReferrerRequest(String packageName, ReferrerHandler handler) {
        this.packageName = packageName;
        this.handler = handler;
    }
}
