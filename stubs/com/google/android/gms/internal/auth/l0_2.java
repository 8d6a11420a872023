// Stand-in for the Google Play services auth library's internal string helper l0_2: joins two strings.
package com.google.android.gms.internal.auth;

public final class l0_2 {
    private l0_2() {}

    public static String B(String a, String b) {
        return a + b;
    }
}
