// Stand-in for the auth library's config loader j: a content resolver, a provider URI and the
// key/value projection to query it with.
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.net.Uri;

public class j_2 {
    public static final String[] h = {"key", "value"};
    public final ContentResolver a;
    public final Uri b;

    public j_2(ContentResolver a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
