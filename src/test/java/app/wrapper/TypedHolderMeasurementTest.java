/*
 * Robolectric tests that drive TypedHolder against a MeasurementApp and check consent-source
 * codes, session start events, deferred deep-link responses and event logging on a client path and
 * a service path. Results are read back from the app's SessionSettings, from the events and user
 * properties its engine keeps per app id, and from Robolectric's captured logs. Work that must run
 * on the app's worker goes through onWorker, which waits for it, so the checks after it see the
 * finished result.
 */
package app.wrapper;

import static measurement.ConsentType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import java.util.*;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderMeasurementTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final String pkg = ctx.getPackageName();
    private final MeasurementApp app = new MeasurementApp(ctx);
    private final SessionSettings settings = app.settings;

    /**
     * Blocks on get() until the worker has run the task; an exception thrown on the worker comes
     * back here wrapped in an ExecutionException.
     */
    private void onWorker(Runnable work) throws Exception {
        FutureTask<Void> task = new FutureTask<>(work, null);
        app.scheduler.runOnWorker(task);
        task.get();
    }

    private List<EventParcel> events(String appId) {
        return app.engine.events.get(appId);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void consentSources() {
        TypedHolder holder = new TypedHolder(19);
        String codes = "";
        // Each code is read back as the second character of toString(): per the expected string,
        // -30 gives 't', -20 'a', -10 'm', 0 'a', 30 'i' and 5 '-'.
        for (int code : new int[] {-30, -20, -10, 0, 30, 5}) {
            holder.setConsentFromCode(AD_STORAGE, code);
            codes += holder.toString().charAt(1);
        }
        assertEquals("tamai-", codes);
        EnumMap<ConsentType, ConsentSource> map = new EnumMap<>(ConsentType.class);
        map.put(ANALYTICS_STORAGE, ConsentSource.TCF);
        TypedHolder copy = new TypedHolder(map);
        copy.setConsent(AD_PERSONALIZATION, ConsentSource.MANIFEST);
        // This put comes after the copy was built; the '-' expected for AD_STORAGE shows that the
        // copy ignores later changes to the map.
        map.put(AD_STORAGE, ConsentSource.API);
        assertEquals("1-t-m", copy.toString());
    }

    @Test
    public void sessionTracking() throws Exception {
        TypedHolder holder = new TypedHolder(0, new MeasurementClient(app));
        settings.ffr.set("f");
        // The _sid is the timestamp divided by 1000 in whole numbers: 12_345_678 / 1000 = 12345.
        onWorker(() -> holder.handleSessionUpdate(12_345_678L, false));
        // An update 54_322 ms later logs _ssr, not a second _s.
        onWorker(() -> holder.handleSessionUpdate(12_400_000L, false));
        List<EventParcel> events = events(pkg);
        assertEquals("_s _ssr", events.get(0).name + " " + events.get(1).name);
        assertEquals(12345L, events.get(0).params.bundle.getLong("_sid"));
        assertEquals(12345L, app.engine.userProperties.get(pkg).get("_sid").getValue());
        assertEquals(12345L, (long) settings.sessionId.get());
        assertEquals(12_400_000L, (long) settings.lastActivityTime.get());

        settings.measurementEnabled.set(false);
        // With measurement off, nothing is logged (the count is still 2 further down), but
        // startNewSession is set.
        onWorker(() -> holder.handleSessionUpdate(99_000_000L, false));
        assertTrue(settings.startNewSession.get());
        settings.measurementEnabled.set(true);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // 400 is IMPORTANCE_CACHED, so no session starts; 100, set below, is IMPORTANCE_FOREGROUND
        // and yields the new _s.
        info.importance = 400;
        shadowOf(ctx.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
        onWorker(holder::detectAppForeground);
        assertEquals(2, events.size());
        info.importance = 100;
        onWorker(holder::detectAppForeground);
        assertEquals("_s", events.get(2).name);
    }

    @Test
    public void deferredDeepLink() {
        TypedHolder holder = new TypedHolder(0, app);
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("a://x")), new ResolveInfo());
        String body = "{'deeplink':'a://x','gclid':'c','gbraid':'b','gad_source':'2','timestamp':1.5}";
        holder.onRequestComplete(null, 404, null, body.getBytes(), null);
        assertTrue(logged("failed. response, exception: 404"));
        assertFalse(settings.deepLinkRetrieved.get());
        holder.onRequestComplete(null, 200, null, body.getBytes(), null);
        assertTrue(settings.deepLinkRetrieved.get());
        Bundle params = events(pkg).get(0).params.bundle;
        assertEquals("_cmp", events(pkg).get(0).name);
        assertEquals(List.of("c", "b", "2", "ddp"), Stream.of("gclid", "gbraid", "gad_source", "_cis").map(params::getString).toList());
        SharedPreferences prefs = ctx.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        assertEquals("a://x", prefs.getString("deeplink", null));
        // The timestamp is stored as the raw bits of the double.
        assertEquals(1.5, Double.longBitsToDouble(prefs.getLong("timestamp", 0)), 0);
        assertEquals("android.google.analytics.action.DEEPLINK_ACTION", shadowOf(ctx).getBroadcastIntents().get(0).getAction());

        // Four 204 responses: an empty body, an empty deeplink, truncated JSON, and a link that no
        // activity resolves. Each is only logged, and the event count stays 1.
        for (String answer : new String[] {"", "{'deeplink':''}", "{", body.replace("a:", "b:")}) {
            holder.onRequestComplete(null, 204, null, answer.getBytes(), null);
        }
        assertTrue(logged("Link response empty."));
        assertTrue(logged("Link is empty."));
        assertTrue(logged("Failed to parse"));
        assertTrue(logged("deep link: c, b, b://x"));
        assertEquals(1, events(pkg).size());
    }

    @Test
    public void logEvent() throws Exception {
        TypedHolder client = new TypedHolder(22, app.eventLogger);
        client.logEvent(new Bundle(), null, "ignored");
        assertEquals("_err", events(pkg).get(0).name);
        // A null bundle with a package set makes this path throw.
        assertThrows(IllegalStateException.class, () -> client.logEvent(null, "p", "e"));

        TypedHolder service = new TypedHolder(0, new ServiceImpl(app));
        Bundle params = new Bundle();
        params.putLong("n", 7);
        // The arguments are params, app id and event name, so the event is filed under "pkg".
        service.logEvent(params, "pkg", "ev");
        service.logEvent(params, null, "lost");
        // An empty task on the worker serves as a barrier for the logging work queued before it.
        onWorker(() -> { });
        assertEquals(7L, events("pkg").get(0).params.bundle.getLong("n"));
        assertEquals("ev", events("pkg").get(0).name);
        assertTrue(logged("not known when logging event: lost"));
    }
}
