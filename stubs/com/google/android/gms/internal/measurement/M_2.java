// Stand-in for the measurement library's M_2: the binder callback that receives a result bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface M_2 {
    void a(Bundle result) throws RemoteException;
}
