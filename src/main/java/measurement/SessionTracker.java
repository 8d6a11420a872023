/*
 * Records when the app's current engagement period began; the constructor calls reset, so
 * startedAt holds a real time from the moment the tracker exists.
 */
package measurement;

/** Times the current engagement period of the app. */
public class SessionTracker {
    private final MeasurementApp app;
    /** When the current period began, ms since boot. */
    public volatile long startedAt;

    public SessionTracker(MeasurementApp app) {
        this.app = app;
        reset();
    }

    public void reset() {
        startedAt = app.clock.elapsedRealtime();
    }
}
