/*
 * Supplies proxies to the service client: each binder handed to createProxy is wrapped in a
 * ParcelServiceProxy that carries this client's fixed descriptor.
 */
package safeparcel;

import android.os.IBinder;
import client.ServiceClient;
import remote.RemoteServiceProxy;

/** Client of a safe-parcel service with the given interface descriptor. */
public class SafeParcelClient extends ServiceClient {
    private final String descriptor;

    public SafeParcelClient(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected RemoteServiceProxy createProxy(IBinder binder) {
        return new ParcelServiceProxy(binder, descriptor);
    }
}
