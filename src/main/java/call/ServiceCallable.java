/*
 * A call run against a connected service; binder failures propagate as RemoteException.
 */
package call;

import android.os.RemoteException;
import client.ServiceConnection;

/** A call made on a connected service; result is the completer of its task. */
public interface ServiceCallable {
    void accept(ServiceConnection connection, Object result) throws RemoteException;
}
