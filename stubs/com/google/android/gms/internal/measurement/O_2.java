// Stand-in for the measurement library's O_2: the error of the event-editing runtime.
package com.google.android.gms.internal.measurement;

public class O_2 extends Exception {
    public O_2(String message) {
        super(message);
    }
}
