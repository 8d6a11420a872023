// Stand-in for the measurement library's y_2: the client proxy of the install-referrer service (A_2).
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import binder.BaseProxy;

public class y_2 extends BaseProxy implements A_2 {
    public y_2(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
