/*
 * Robolectric tests for dispatch kinds 8, 9 and 11 through 16. Each test builds a DispatchRunnable
 * from a kind-specific triple of arguments and checks engine maps, the upload_queue table,
 * settings or log lines. A fresh MeasurementApp is made before each test, with a ServiceImpl
 * acting on its engine and a ServiceClient whose service field starts unset. Kinds that touch the
 * database or wait for a reply run on the scheduler's worker through onWorker or fetch; the rest
 * run synchronously through go. tearDown closes the engine's writable database after each test.
 */
package app.analytics.dispatch;

import static measurement.ConsentType.ANALYTICS_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import com.google.android.gms.internal.measurement.BundleReceiver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import jobs.JobRunner;
import measurement.AppMetadata;
import measurement.Backoff;
import measurement.BatchResult;
import measurement.ConditionalProperty;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.Flags;
import measurement.MeasurementApp;
import measurement.ServiceClient;
import measurement.ServiceImpl;
import measurement.UserAttribute;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementKindsTest {
    private MeasurementApp app;
    private ServiceImpl service;
    private ServiceClient client;
    private final AppMetadata meta = new AppMetadata("app", "g");

    @Before
    public void setUp() {
        app = new MeasurementApp(RuntimeEnvironment.getApplication());
        service = new ServiceImpl(app);
        client = new ServiceClient(app);
    }

    @After
    public void tearDown() {
        app.engine.database.getWritableDatabase().close();
    }

    private static void go(Object first, Object second, Object third, int kind) {
        new DispatchRunnable(first, second, third, kind).run();
    }

    private void onWorker(Runnable work) throws Exception {
        // FutureTask.get rethrows anything thrown on the worker and fails the test after ten
        // seconds instead of blocking forever.
        FutureTask<Void> task = new FutureTask<>(work, null);
        app.scheduler.runOnWorker(task);
        task.get(10, TimeUnit.SECONDS);
    }

    private void upload(long rowId, int status, long signalRowId) throws Exception {
        // Kind 8 takes the BatchResult first and the service second, unlike the other kinds here.
        onWorker(new DispatchRunnable(new BatchResult(rowId, status, signalRowId), service, meta, 8));
    }

    /**
     * Returns the new rowId. Columns other than app_id, upload_uri and upload_type take their
     * table defaults.
     */
    private long insert(int uploadType) {
        ContentValues values = new ContentValues();
        values.put("app_id", "app");
        values.put("upload_uri", "https://s.example/u");
        values.put("upload_type", uploadType);
        return app.engine.database.getWritableDatabase().insert("upload_queue", null, values);
    }

    private long read(String column, long rowId) {
        return DatabaseUtils.longForQuery(app.engine.database.getWritableDatabase(),
                "SELECT " + column + " FROM upload_queue WHERE rowId=?", new String[]{String.valueOf(rowId)});
    }

    private static boolean logged(int type, String start) {
        // Matches on both the log level and a message prefix, only among entries tagged
        // Measurement.
        return ShadowLog.getLogsForTag("Measurement").stream().anyMatch(l -> l.type == type && l.msg.startsWith(start));
    }

    @Test
    public void kind8HandlesClientUploadResults() throws Exception {
        long batch = insert(1);
        long signal = insert(4);
        long other = insert(1);
        app.engine.backoffs.put("s.example", new Backoff(app.engine));
        // Status 1 with a signal row deletes the batch, changes the signal row's upload_type from
        // 4 to 1 and leaves no backoff behind.
        upload(batch, 1, signal);
        assertEquals(0, read("count(*)", batch));
        assertEquals(1, read("upload_type", signal));
        assertTrue(app.engine.backoffs.isEmpty());
        // Two status 3 results count two backoff attempts for host s.example, counted from zero
        // because the map was just emptied.
        upload(other, 3, 0);
        upload(other, 3, 0);
        assertEquals(2, app.engine.backoffs.get("s.example").attempts);
        upload(other, 2, 0);
        // After two status 3 results and one status 2, retry_count reads 3, so each of these
        // failing results adds one.
        assertEquals(3, read("retry_count", other));
        // A rowId with no queued row only logs a warning.
        upload(99, 1, 0);
        assertTrue(logged(Log.WARN, "[sgtm] Queued batch doesn't exist"));
        // With the client upload queue flag off, a status 2 result no longer changes retry_count.
        app.config.overrides.put(Flags.CLIENT_UPLOAD_QUEUE.name, false);
        upload(other, 2, 0);
        assertEquals(3, read("retry_count", other));
    }

    @Test
    public void kind9SetsOrClearsConditionalProperty() {
        UserAttribute attribute = new UserAttribute("p", 1, "v", "app");
        // The attribute is stored by reference under app and its name. A null value on the same
        // name removes the entry.
        go(service, new ConditionalProperty(attribute), meta, 9);
        assertSame(attribute, app.engine.conditionalProperties.get("app").get("p").attribute);
        go(service, new ConditionalProperty(new UserAttribute("p", 2, null, "app")), meta, 9);
        assertTrue(app.engine.conditionalProperties.get("app").isEmpty());
    }

    @Test
    public void kind11LogsEventForPackage() {
        EventParcel event = new EventParcel("ev", new EventParams(new Bundle()), "app", 5);
        // Kind 11 stores the event under the package name given second, not under the metadata's
        // app id.
        go(service, event, "pkg", 11);
        assertEquals(Arrays.asList(event), app.engine.events.get("pkg"));
    }

    @Test
    public void kind12SetsOrClearsUserProperty() {
        UserAttribute attribute = new UserAttribute("p", 1, "v", "app");
        // Kind 12 is the plain user-property form of kind 9: the same set-or-clear rule, on a
        // separate map.
        go(service, attribute, meta, 12);
        assertSame(attribute, app.engine.userProperties.get("app").get("p"));
        go(service, new UserAttribute("p", 2, null, "app"), meta, 12);
        assertTrue(app.engine.userProperties.get("app").isEmpty());
    }

    @Test
    public void kind13SendsUploadStatusThroughService() throws Exception {
        long batch = insert(1);
        // With no service on the client, kind 13 logs an error saying the data is discarded.
        go(new BatchResult(batch, 1, 0), client, meta, 13);
        assertTrue(logged(Log.ERROR, "[sgtm] Discarding data"));
        client.service = service;
        go(new BatchResult(batch, 1, 0), client, meta, 13);
        // Awaits an empty worker task so that work queued there by the previous call has run
        // before the table is read. This assumes the worker runs tasks in order.
        onWorker(() -> {});
        assertEquals(0, read("count(*)", batch));
        assertEquals(1, client.completedRequests);
    }

    private void fetch(AtomicReference<String> result) throws Exception {
        // The monitor of result is held before scheduling, so a notify on it from the worker can
        // only land once wait has released the monitor. The elapsed check fails the test if wait
        // used up its ten seconds instead of being woken.
        synchronized (result) {
            long start = System.nanoTime();
            app.scheduler.runOnWorker(new DispatchRunnable(client, result, meta, 14));
            result.wait(10_000);
            assertTrue(System.nanoTime() - start < 5_000_000_000L);
        }
    }

    @Test
    public void kind14FetchesIdOnlyWithConsent() throws Exception {
        client.service = service;
        AtomicReference<String> result = new AtomicReference<>();
        fetch(result);
        String id = service.getAppInstanceId(meta);
        assertEquals(id, result.get());
        assertEquals(id, app.eventLogger.appInstanceId.get());
        assertEquals(id, app.settings.appIdStore.get());
        assertEquals(1, client.completedRequests);
        // Withdrawing analytics storage consent makes the next fetch yield null and clears the id
        // cached in the event logger and in settings.
        app.settings.consent().set(ANALYTICS_STORAGE, false);
        fetch(result);
        assertNull(result.get());
        assertNull(app.eventLogger.appInstanceId.get());
        assertNull(app.settings.appIdStore.get());
    }

    @Test
    public void kind15SendsIdOrNullToReceiver() {
        client.service = service;
        List<String> received = new ArrayList<>();
        // The receiver reads the id from the r key of each bundle. The second call, after consent
        // is withdrawn, delivers null.
        BundleReceiver receiver = bundle -> received.add(bundle.getString("r"));
        go(client, meta, receiver, 15);
        app.settings.consent().set(ANALYTICS_STORAGE, false);
        go(client, meta, receiver, 15);
        assertEquals(Arrays.asList(service.getAppInstanceId(meta), null), received);
    }

    @Test
    public void kind16FinishesJob() {
        List<Object> finished = new ArrayList<>();
        // The first argument is null here. Kind 16 calls the JobRunner callback once and logs
        // through the logger passed third.
        go(null, new JobRunner(finished::add), app.logger, 16);
        assertEquals(1, finished.size());
        assertTrue(logged(Log.VERBOSE, "AppMeasurementJobService processed last upload request."));
    }
}
