/*
 * Receives each client request together with a flag saying whether it succeeded.
 */
package transport;

import requests.ClientRequest;

/** Told whether a client request succeeded. */
public interface RequestTracker {
    void onComplete(ClientRequest request, boolean success);
}
