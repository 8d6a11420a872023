package requests;

/** A response to a client. */
public class ClientResponse {
}
