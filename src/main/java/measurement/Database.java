/*
 * Wraps a SQLiteOpenHelper over measurement.db, whose upload_queue table is created on first open;
 * row changes require the measurement worker thread, checked through the app's Scheduler before
 * any write. createQueuedBatch turns a row's values into a QueuedBatch keyed by the upload URI's
 * authority, the same key MeasurementEngine's backoffs use per destination.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import base.Component;

/** The engine's SQLite store; upload_queue holds the batches waiting for upload, rowId being the rowid. */
public class Database extends Component {
    private final SQLiteOpenHelper helper;

    public Database(MeasurementApp app) {
        super(app);
        // Version 1 with no cursor factory; onCreate runs only when the database file is first
        // created.
        helper = new SQLiteOpenHelper(app.context, "measurement.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE upload_queue (rowId INTEGER PRIMARY KEY, app_id TEXT NOT NULL,"
                        + " measurement_batch BLOB, upload_uri TEXT NOT NULL, upload_headers TEXT, upload_type INTEGER,"
                        + " retry_count INTEGER NOT NULL DEFAULT 0, creation_timestamp INTEGER,"
                        + " associated_row_id INTEGER, last_upload_timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Throws IllegalStateException unless called on the Scheduler's worker thread.
     */
    public void assertOnWorkerThread() {
        ((MeasurementApp) app).scheduler.checkOnWorkerThread();
    }

    public void assertInitialized() {
        MeasurementApp.ensureInitialized(this);
    }

    /**
     * Opens or creates the database lazily on the first call, which may touch disk.
     */
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /** The batch of one upload_queue row; its destination is the server of its upload URI. */
    public QueuedBatch createQueuedBatch(String appId, long rowId, byte[] measurementBatch, String uploadUri,
            String uploadHeaders, int uploadType, int retryCount, long creationTimestamp, long associatedRowId,
            long lastUploadTimestamp) {
        return new QueuedBatch(Uri.parse(uploadUri).getAuthority());
    }

    public void deleteQueuedBatch(long rowId) {
        assertOnWorkerThread();
        // Deletes by rowId, bound as a string argument; a missing row deletes nothing.
        getWritableDatabase().delete("upload_queue", "rowId=?", new String[]{String.valueOf(rowId)});
    }

    public void incrementRetryCount(long rowId) {
        assertOnWorkerThread();
        // Increments in SQL, so the read and the write happen in one statement; a rowId with no
        // matching row changes nothing.
        getWritableDatabase().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowId = ?",
                new Object[]{rowId});
    }
}
