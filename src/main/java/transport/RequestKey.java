package transport;

/** Names the request that a response answers. */
public class RequestKey {
}
