// Stand-in for the measurement library's config loader O1: a content resolver, a provider URI and
// the key/value projection to query it with.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public class O1_2 {
    public static final String[] i = {"key", "value"};
    public final ContentResolver a;
    public final Uri b;

    public O1_2(ContentResolver a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
