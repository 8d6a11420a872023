/*
 * Marks a remote proxy as one for safe-parcel services; it adds nothing to the binder and
 * descriptor it keeps.
 */
package safeparcel;

import android.os.IBinder;
import remote.RemoteServiceProxy;

/** Proxy of a service that takes safe-parcel requests. */
public class ParcelServiceProxy extends RemoteServiceProxy {
    public ParcelServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
