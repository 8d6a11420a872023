/*
 * Holds its MeasurementApp, fixed at construction.
 */
package measurement;

/** Looks up the install referrer for its app. */
public class ReferrerHandler {
    public final MeasurementApp app;

    public ReferrerHandler(MeasurementApp app) {
        this.app = app;
    }
}
