// Stand-in for the measurement library's A_2: the install-referrer service's binder interface.
package com.google.android.gms.internal.measurement;

import android.os.IInterface;

public interface A_2 extends IInterface {
    String DESCRIPTOR = "referrer.IInstallReferrerService";
}
