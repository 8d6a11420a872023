// Stand-in for the sign-in library's SignInHubActivity: the activity that runs a sign-in.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
