/*
 * Logs one app event. run takes the measurement app from the held service, checks that the engine
 * is initialized, builds an EventParcel from the name, the params, "app" and the current wall
 * time, and logs it for the package.
 */
package work;

import android.os.Bundle;
import app.wrapper.TypedHolder;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.MeasurementApp;
import measurement.MeasurementService;

/** Logs an app's event on the measurement worker: the job of kind 11, its only kind. */
public class RunnableTask implements Runnable {
    private final TypedHolder holder;
    private final String packageName;
    private final String eventName;
    private final Bundle bundle;

    /** holder's value is the MeasurementService. */
    public RunnableTask(TypedHolder holder, String packageName, String eventName, Bundle bundle, int kind) {
        this.holder = holder;
        this.packageName = packageName;
        this.eventName = eventName;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // A holder whose value is not a MeasurementService throws ClassCastException here.
        MeasurementApp app = ((MeasurementService) holder.value).app;
        app.engine.checkInitialized();
        // Copying keeps later changes to the caller's bundle out of the event; a null bundle gives
        // empty params.
        Bundle params = bundle == null ? new Bundle() : new Bundle(bundle);
        EventParcel event = new EventParcel(eventName, new EventParams(params), "app", app.clock.currentTimeMillis());
        app.engine.logEvent(event, packageName);
    }
}
