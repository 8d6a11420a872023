/*
 * Holds only the destination, which Database derives from the row's upload URI authority.
 */
package measurement;

/** A batch waiting in upload_queue; destination is the server it goes to (the backoff key). */
public class QueuedBatch {
    public final String destination;

    public QueuedBatch(String destination) {
        this.destination = destination;
    }
}
