// Stand-in for the auth library's config loader: a content resolver, a provider URI and the
// key/value projection to query it with.
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.net.Uri;

public class ConfigurationLoader {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;

    public ConfigurationLoader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
