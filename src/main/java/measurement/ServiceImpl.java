/*
 * Implements the service over the app's engine, which is read once at construction, so the app
 * must be fully built first. Instance-id requests are answered directly; upload results are posted
 * to the worker thread and run later, in posting order.
 */
package measurement;

import app.analytics.dispatch.DispatchRunnable;

/** The measurement service, backed by the app's engine. */
public class ServiceImpl extends MeasurementService {
    public final MeasurementEngine engine;

    public ServiceImpl(MeasurementApp app) {
        super(app);
        engine = app.engine;
    }

    @Override
    public String getAppInstanceId(AppMetadata metadata) {
        return engine.appInstanceId(metadata.appId);
    }

    /** The result is handled on the worker, as DispatchRunnable kind 8. */
    @Override
    public void updateUploadStatus(AppMetadata metadata, BatchResult result) {
        scheduler().runOnWorker(new DispatchRunnable(result, this, metadata, 8));
    }

    public void processEvent(EventParcel event, AppMetadata metadata) {
        engine.processEvent(event, metadata);
    }
}
