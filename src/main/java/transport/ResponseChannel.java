/*
 * Sends a response to a client, keyed by the request it answers.
 */
package transport;

import requests.ClientResponse;

/** Carries responses back to clients. */
public interface ResponseChannel {
    void send(RequestKey key, ClientResponse response);
}
