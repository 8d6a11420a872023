// Stand-in for the measurement library's client proxy of the install-referrer service.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import binder.BaseProxy;

public class InstallReferrerServiceProxy extends BaseProxy implements IInstallReferrerService {
    public InstallReferrerServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
