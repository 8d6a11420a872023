/*
 * Keeps a bound service's binder with the interface descriptor that identifies its calls; both are
 * fixed at construction.
 */
package remote;

import android.os.IBinder;

/** A remote service's binder and the interface descriptor its calls carry. */
public class RemoteServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    public RemoteServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
