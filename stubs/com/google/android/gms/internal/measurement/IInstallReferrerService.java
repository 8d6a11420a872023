// Stand-in for the measurement library's binder interface of the install-referrer service.
package com.google.android.gms.internal.measurement;

import android.os.IInterface;

public interface IInstallReferrerService extends IInterface {
    String DESCRIPTOR = "referrer.IInstallReferrerService";
}
