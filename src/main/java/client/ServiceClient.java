/*
 * Holds the proxy of a bound service: on connect a subclass builds it from the binder, and on
 * disconnect it is cleared.
 */
package client;

import android.content.ComponentName;
import android.os.IBinder;
import remote.RemoteServiceProxy;

/** Keeps the proxy of the service it is connected to; null while disconnected. */
public abstract class ServiceClient implements ServiceConnection {
    /**
     * volatile, so a proxy set on the connection callback thread is seen by getService on other
     * threads.
     */
    private volatile RemoteServiceProxy service;

    protected abstract RemoteServiceProxy createProxy(IBinder binder);

    public RemoteServiceProxy getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = createProxy(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
