/*
 * Wraps a string result in a bundle under "r" and passes it to the receiver. A RemoteException
 * from the receiver is caught and logged as a warning, so the caller never sees it; other
 * exceptions propagate.
 */
package measurement;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.BundleReceiver;

/** Returns results to a waiting caller's receiver, as a bundle holding the value under "r". */
public class ResultSender {
    private final MeasurementApp app;

    public ResultSender(MeasurementApp app) {
        this.app = app;
    }

    public void sendString(String value, BundleReceiver receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        try {
            receiver.receive(bundle);
        } catch (RemoteException e) {
            app.logger.warn.logValue(e, "Error returning string value to caller");
        }
    }
}
