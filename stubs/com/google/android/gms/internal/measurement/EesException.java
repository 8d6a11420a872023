// Stand-in for the measurement library's error of the event-editing runtime.
package com.google.android.gms.internal.measurement;

public class EesException extends Exception {
    public EesException(String message) {
        super(message);
    }
}
