/*
 * Proxy over the AppSet service binder, sending its calls under the descriptor given to its base.
 */
package appset;

import android.os.IBinder;
import remote.RemoteServiceProxy;

/** Proxy of the AppSet ID service. */
public class AppSetServiceProxy extends RemoteServiceProxy {
    public AppSetServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.appset.internal.IAppSetService");
    }
}
