/*
 * Client side of a binder interface: obtainParcel starts a request parcel with the interface
 * token, the caller writes its arguments, and transact sends the parcel and returns the reply. The
 * caller owns a returned reply and must recycle it.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a binder interface: calls go to the remote binder under the interface token. */
public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A data parcel with the interface token written. */
    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The token has to come first so that the remote side can check the request is meant for
        // this interface.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Runs the transaction and returns its reply, rethrowing an exception that the remote wrote; recycles data. */
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the reply arrives.
            remote.transact(code, data, reply, 0);
            // Reads the exception header that the remote side wrote first, and rethrows any
            // exception recorded there.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            // The reply is recycled only on failure; on success the caller takes it.
            reply.recycle();
            throw e;
        } finally {
            // Recycled on every path, so callers must not reuse the data parcel.
            data.recycle();
        }
    }
}
