/*
 * Base for components whose work must run on the Scheduler's worker thread; checkOnWorkerThread
 * throws IllegalStateException from any other thread.
 */
package measurement;

import base.Component;

/** A component of the app that works on the measurement worker thread. */
public class MeasurementClient extends Component {
    public MeasurementClient(MeasurementApp app) {
        super(app);
    }

    public void checkOnWorkerThread() {
        ((MeasurementApp) app).scheduler.checkOnWorkerThread();
    }

    public void checkInitialized() {
        MeasurementApp.ensureInitialized(this);
    }
}
