/*
 * Immutable upload outcome for one upload_queue row, carried to ServiceImpl.updateUploadStatus
 * along with the app's metadata.
 */
package measurement;

/** A client's result for uploading a queued batch: status 1 success, 3 failure with backoff, else failure. */
public class BatchResult {
    public final long rowId;
    public final int status;
    /** The pending signal batch to release after a success; 0 or less when there is none. */
    public final long signalRowId;

    public BatchResult(long rowId, int status, long signalRowId) {
        this.rowId = rowId;
        this.status = status;
        this.signalRowId = signalRowId;
    }
}
