package requests;

/** A request that a client made. */
public class ClientRequest {
}
