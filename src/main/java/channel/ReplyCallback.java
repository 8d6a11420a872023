/*
 * Receives a call's decoded answer, which may be null.
 */
package channel;

/** Gets the answer to a call. */
public interface ReplyCallback {
    void success(Object result);
}
