/*
 * Builds EventParcel and UserAttribute values from the app's calls and passes them to
 * MeasurementEngine, keyed by the app's package name. logEvent stamps the clock's current time,
 * logEventAt takes a given time, and both copy the parameters and honor the enabled setting.
 */
package measurement;

import android.os.Bundle;
import java.util.concurrent.atomic.AtomicReference;

/** The app's side of logging: builds events and user properties for its package and hands them to the engine. */
public class EventLogger {
    private final MeasurementApp app;
    /** The app instance id, once fetched. */
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();

    public EventLogger(MeasurementApp app) {
        this.app = app;
    }

    public void logEvent(Bundle params, String origin, String name) {
        logEventAt(app.clock.currentTimeMillis(), params, origin, name);
    }

    public void logEventAt(long timestampMs, Bundle params, String origin, String name) {
        logEventInternal(origin, name, params, true, true, timestampMs);
    }

    /**
     * copyParams keeps later changes to the caller's bundle out of the event; onlyWhenEnabled drops the
     * event while measurement is off.
     */
    public void logEventInternal(String origin, String name, Bundle params, boolean copyParams,
            boolean onlyWhenEnabled, long timestampMs) {
        // Checked before anything is built, so a disabled app leaves the engine untouched; only a
        // debug line records the dropped name.
        if (onlyWhenEnabled && !app.isEnabled()) {
            app.logger.debug.logValue(name, "Measurement disabled, event not logged");
            return;
        }
        // Null params give an empty bundle; the copy is shallow, so nested bundles stay shared
        // with the caller.
        Bundle bundle = params == null ? new Bundle() : copyParams ? new Bundle(params) : params;
        app.engine.logEvent(new EventParcel(name, new EventParams(bundle), origin, timestampMs), app.context.getPackageName());
    }

    /**
     * Not gated by isEnabled, unlike logEventInternal; the metadata carries the package name with
     * a null google app id.
     */
    public void setUserProperty(long timestampMs, Object value, String origin, String name) {
        app.engine.setUserProperty(new UserAttribute(name, timestampMs, value, origin),
                new AppMetadata(app.context.getPackageName(), null));
    }
}
