/*
 * Callback carrying the url, status, failure cause, response bytes and raw headers.
 */
package measurement;

import java.util.Map;

/** Receives the outcome of a measurement network request. */
public interface MeasurementListener {
    void onRequestComplete(String url, int status, Throwable error, byte[] response, Map headers);
}
