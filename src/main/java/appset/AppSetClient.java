/*
 * Makes the service client hold an AppSetServiceProxy built over each binder it receives.
 */
package appset;

import android.os.IBinder;
import client.ServiceClient;
import remote.RemoteServiceProxy;

/** Client of the AppSet ID service. */
public class AppSetClient extends ServiceClient {
    @Override
    protected RemoteServiceProxy createProxy(IBinder binder) {
        return new AppSetServiceProxy(binder);
    }
}
