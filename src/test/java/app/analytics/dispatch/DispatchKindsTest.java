/*
 * Tests DispatchRunnable one kind at a time. Each test builds it from three objects and a kind,
 * runs it on the test thread, and checks the effects through the shared got list, latches, logs or
 * started services. Robolectric holds posted main-looper work until idle drains it, so tests can
 * check state both before and after posting. Kind 18 uses a real worker thread and timing, and
 * kind 7 runs on the measurement worker.
 */
package app.analytics.dispatch;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.view.View;
import callbacks.Consumer;
import channels.MessageCodec;
import com.google.android.gms.internal.measurement.IInstallReferrerService;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.internal.measurement.ParcelHelper;
import crash.Report;
import fonts.Listener;
import fragments.FragmentState;
import futures.BoolFuture;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import lifecycle.LifecycleCallback;
import measurement.MeasurementApp;
import measurement.ReferrerHandler;
import messaging.BinaryMessenger;
import messaging.CloudMessage;
import messaging.CountDownListener;
import messaging.DirectExecutor;
import plugin.PluginBinding;
import referrer.ReferrerRequest;
import reply.ReplyHandler;
import reports.ReportQueue;
import requests.ClientRequest;
import requests.ClientResponse;
import state.StateChange;
import state.StateHolder;
import tasks.Task;
import tasks.TaskQueue;
import text.Holder;
import transport.ChannelHolder;
import transport.RequestKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import views.ViewCallback;

@RunWith(RobolectricTestRunner.class)
public class DispatchKindsTest {
    private static final MessageCodec CODEC = new MessageCodec();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects what the callbacks saw, in call order, for comparison with the expected list.
     */
    private final List<Object> got = new ArrayList<>();

    private static void run(Object first, Object second, Object third, int kind) {
        // Runs synchronously, so any effect that is not posted is visible right after the call.
        new DispatchRunnable(first, second, third, kind).run();
    }

    private static void idle() {
        // Runs everything posted to the main looper, such as Handler posts and Messenger replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Task await(Task task) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // DirectExecutor counts the latch down on whichever thread completes the task; the
        // ten-second bound turns a hang into a failure.
        task.addListener(DirectExecutor.INSTANCE, new CountDownListener(0, latch));
        assertTrue(latch.await(10, SECONDS));
        return task;
    }

    @Test
    public void kind0GivesTypefaceToListenerIfAny() {
        run(null, new Holder(got::add), Typeface.DEFAULT, 0);
        // A null listener is skipped without throwing, so got holds only the first typeface.
        run(null, new Holder(null), Typeface.DEFAULT, 0);
        assertEquals(List.of(Typeface.DEFAULT), got);
    }

    @Test
    public void kind2PostsCallableResultOrNullToConsumerThroughKind1() {
        Handler handler = new Handler(Looper.getMainLooper());
        run(handler, (Callable<String>) () -> "v", (Consumer<Object>) got::add, 2);
        // A Callable that throws still delivers a result, as null.
        run(handler, (Callable<String>) () -> { throw new Exception(); }, (Consumer<Object>) got::add, 2);
        // Nothing arrives before idle, because the results are posted to the handler rather than
        // given directly.
        assertEquals(List.of(), got);
        idle();
        assertEquals(Arrays.asList("v", null), got);
    }

    @Test
    public void kind3ReportsFutureOutcomeAndFailureAsSuccess() {
        ClientRequest request = new ClientRequest();
        BoolFuture no = new BoolFuture(() -> false);
        BoolFuture failed = new BoolFuture(() -> { throw new Exception(); });
        // Both futures run first, so their outcomes are settled before dispatch.
        no.run();
        failed.run();
        run(no, (transport.RequestTracker) (r, success) -> got.add(r == request && success), request, 3);
        run(failed, (transport.RequestTracker) (r, success) -> got.add(r == request && success), request, 3);
        // The failed future is reported as a success, giving true, while the first future's false
        // passes through.
        assertEquals(List.of(false, true), got);
    }

    @Test
    public void kind4SendsResponseUnderKey() {
        RequestKey key = new RequestKey();
        ClientResponse response = new ClientResponse();
        run(response, new ChannelHolder((k, r) -> got.addAll(List.of(k, r))), key, 4);
        // The channel receives the key and then the response, the reverse of their argument order.
        assertEquals(List.of(key, response), got);
    }

    @Test
    public void kind5AcknowledgesMessageAndCountsDownWhenAnswered() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        run(latch, app, new CloudMessage(new Intent()), 5);
        // An intent without a message id needs no acknowledgement: the latch drops at once and no
        // service starts.
        assertEquals(0, latch.getCount());
        assertNull(shadowOf(app).getNextStartedService());

        latch = new CountDownLatch(1);
        run(latch, app, new CloudMessage(new Intent().putExtra("message_id", "m1").putExtra("google.product_id", 7)), 5);
        Intent sent = shadowOf(app).getNextStartedService();
        Bundle data = sent.getBundleExtra("data");
        // The request goes to MessengerClient's package as request type 2, carrying the message
        // id, the product id and a handled flag.
        assertEquals(List.of("com.google.android.gms", 2, "m1", 7, true), List.of(sent.getPackage(),
                sent.getIntExtra("what", 0), data.getString("google.message_id"), data.getInt("google.product_id"),
                data.getBoolean("supports_message_handled")));
        assertEquals(1, latch.getCount());
        Message answer = Message.obtain();
        // The answer carries the request's id, so MessengerClient finds the pending source.
        answer.getData().putString("id", sent.getStringExtra("id"));
        sent.getParcelableExtra("reply", Messenger.class).send(answer);
        // Delivers the answer to the reply handler on the main looper, which completes the task
        // and releases the latch.
        idle();
        assertEquals(0, latch.getCount());
    }

    @Test
    public void kind6BringsCallbackUpToLevel() {
        LifecycleCallback callback = new LifecycleCallback() {
            public void onCreate(Bundle saved) { got.add(saved == null ? null : saved.getString("v")); }
            public void onStart() { got.add("start"); }
            public void onResume() { got.add("resume"); }
            public void onStop() { got.add("stop"); }
        };
        FragmentState state = new FragmentState();
        run(state, callback, "k", 6);
        state.level = 1;
        run(state, callback, "k", 6);
        Bundle own = new Bundle();
        own.putString("v", "saved");
        state.savedState = new Bundle();
        state.savedState.putBundle("k", own);
        state.level = 5;
        run(state, callback, "k", 6);
        // The run at level 5 yields onCreate with the bundle stored under "k", the third argument,
        // followed by start, resume and stop.
        assertEquals(Arrays.asList(null, "saved", "start", "resume", "stop"), got);
    }

    @Test
    public void kind7AsksReferrerServiceOnWorkerAndLogsFailures() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Rejects any call whose parcel lacks the referrer service's interface descriptor.
                data.enforceInterface(IInstallReferrerService.DESCRIPTOR);
                got.add(code + " " + ParcelHelper.readNullable(data, Bundle.CREATOR).getString("package_name"));
                // The third call answers with a SecurityException; the first returns an empty
                // bundle, and the second returns null.
                if (got.size() == 3) {
                    reply.writeException(new SecurityException("denied"));
                } else {
                    reply.writeNoException();
                    ParcelHelper.writeNullable(reply, got.size() == 1 ? new Bundle() : null);
                }
                return true;
            }
        };
        MeasurementApp measurement = new MeasurementApp(app);
        DispatchRunnable job = new DispatchRunnable(
                new ReferrerRequest("p", new ReferrerHandler(measurement)), new InstallReferrerServiceProxy(service), null, 7);
        // Run off the worker, the job throws before any transaction, since got ends with only
        // three entries.
        assertThrows(IllegalStateException.class, job::run);
        CountDownLatch done = new CountDownLatch(1);
        // Each of the three runs on the worker makes one transaction, with code 1 for package p.
        measurement.scheduler.runOnWorker(() -> {
            job.run();
            job.run();
            job.run();
            done.countDown();
        });
        assertTrue(done.await(10, SECONDS));
        assertEquals(List.of("1 p", "1 p", "1 p"), got);
        // The null bundle and the exception are each logged once; the empty bundle logs neither
        // message.
        assertEquals(List.of(true, true), List.of(logged("null response"), logged("denied")));
    }

    private static boolean logged(String text) {
        // Requires exactly one match, so a message logged twice fails the check.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count() == 1;
    }

    @Test
    public void kind17ChecksCallbackOnlyWithView() {
        run(null, null, null, 17);
        run(new ViewCallback() {}, null, new View(app), 17);
        // With no view, no callback is needed; with a view, a null callback throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> run(null, null, new View(app), 17));
    }

    @Test
    public void kind18SendsReportsAndWaitsMoreWithMoreQueued() throws Exception {
        Semaphore gate = new Semaphore(0);
        List<Long> sentAt = new ArrayList<>();
        ReportQueue queue = new ReportQueue(report -> {
            // Acquiring and then releasing holds every send until the gate opens, then leaves the
            // permit for the next send.
            gate.acquireUninterruptibly();
            gate.release();
            sentAt.add(System.nanoTime());
            if (report.reportId.equals("bad")) {
                throw new IllegalStateException();
            }
        }, 1200, 2);
        Task first = queue.enqueue(new Report("a"));
        queue.enqueue(new Report("b"));
        Task last = queue.enqueue(new Report("bad"));
        // The gate opens only after all three reports are queued, so "a" is sent with two reports
        // waiting behind it.
        gate.release();
        assertTrue(await(last).getException() instanceof IllegalStateException);
        assertEquals("a", ((Report) first.getResult()).reportId);
        // The counter returns to 0 once all three reports are through.
        assertEquals(0, ((AtomicInteger) queue.counter.value).get());
        // 50 ms a slot: "a" waits 2^2 slots (two queued behind it), "b" 2^1.
        assertTrue(sentAt.get(1) - sentAt.get(0) >= 200_000_000L);
        // The 50 ms slot is 60000 ms divided by the rate of 1200 a minute; both gaps are checked
        // only as lower bounds.
        assertTrue(sentAt.get(2) - sentAt.get(1) >= 100_000_000L);
    }

    @Test
    public void kind19RepliesWithValue() {
        // The value survives encoding and decoding unchanged.
        run(null, new ReplyHandler(reply -> got.add(CODEC.decodeMessage(reply))), List.of(1L, "x"), 19);
        assertEquals(List.of(List.of(1L, "x")), got);
    }

    @Test
    public void kind20SendsEncodedCallOnPluginChannel() {
        BinaryMessenger messenger = new BinaryMessenger() {
            public TaskQueue createTaskQueue() { return null; }
            public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue queue) {}
            public void send(String channel, ByteBuffer message, BinaryReply callback) {
                got.addAll(Arrays.asList(channel, CODEC.decodeMessage(message), callback));
            }
        };
        run(new PluginBinding(messenger, "plugin"), "m", new HashMap<>(Map.of("a", 1)), 20);
        // The messenger gets the channel name, the method name and its arguments as one encoded
        // list, and no reply callback.
        assertEquals(Arrays.asList("plugin", List.of("m", Map.of("a", 1)), null), got);
    }

    @Test
    public void defaultAppliesChangeThenRepliesOutsideLock() {
        StateHolder holder = new StateHolder();
        run(holder, new StateChange("k", 5),
                new ReplyHandler(r -> got.add(Thread.holdsLock(StateHolder.LOCK) + " " + CODEC.decodeMessage(r))), 99);
        assertEquals(5, holder.values.get("k"));
        // "false" shows the reply came after the lock was released, and the decoded reply is null.
        assertEquals(List.of("false null"), got);
    }
}
