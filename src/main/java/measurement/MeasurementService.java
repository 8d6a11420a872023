/*
 * Abstract service reached through ServiceClient; subclasses answer instance-id requests and
 * upload results, and scheduler exposes the app's worker thread for deferring that work.
 */
package measurement;

import android.os.RemoteException;

/** The service side of measurement, which a ServiceClient calls once connected. */
public abstract class MeasurementService {
    public final MeasurementApp app;

    protected MeasurementService(MeasurementApp app) {
        this.app = app;
    }

    public Scheduler scheduler() {
        return app.scheduler;
    }

    public abstract String getAppInstanceId(AppMetadata metadata) throws RemoteException;

    public abstract void updateUploadStatus(AppMetadata metadata, BatchResult result) throws RemoteException;
}
