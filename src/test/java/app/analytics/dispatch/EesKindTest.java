/*
 * Robolectric tests for dispatch kind 10, which runs an event through an optional per-app EES
 * config before the engine stores it. Each test seeds the config store for app id a1, calls log
 * one or more times, and checks the stored event names, their params and the ShadowLog output.
 * JUnit makes a new instance per test, so each test has its own MeasurementApp and starts with no
 * stored events. Within one test, each log call appends to the same stored list.
 */
package app.analytics.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.EesConfig;
import java.util.ArrayList;
import java.util.List;
import measurement.AppMetadata;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.MeasurementApp;
import measurement.ServiceImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EesKindTest {
    private final MeasurementApp app = new MeasurementApp(RuntimeEnvironment.getApplication());
    /**
     * The tests put this object in the store before filling it, so the rules must be read from
     * this same instance when log runs.
     */
    private final EesConfig config = new EesConfig();

    /** Runs kind 10 on the event; gives the names of all events the engine holds for the app. */
    private List<String> log(String name, String cis) {
        Bundle params = new Bundle();
        params.putString("_cis", cis);
        params.putInt("lives", 3);
        params.putBoolean("won", true);
        EventParcel event = new EventParcel(name, new EventParams(params), "app", 5L);
        // Runs synchronously on the calling thread. Stored events are keyed by a1, while g1 is the
        // id that appears in the error log.
        new DispatchRunnable(new ServiceImpl(app), event, new AppMetadata("a1", "g1"), 10).run();
        List<String> names = new ArrayList<>();
        for (EventParcel stored : app.engine.events.get("a1")) {
            names.add(stored.name);
        }
        return names;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void renamedAndAddedEventsReachEngineInOrder() {
        app.engine.configStore.eesConfigs.put("a1", config);
        // Renaming session_start and adding extra turns one _s event into the stored pair _v,
        // extra, in that order.
        config.renames.put("session_start", "first_visit");
        config.additions.put("session_start", "extra");
        assertEquals(List.of("_v", "extra"), log("_s", "x"));
        for (EventParcel stored : app.engine.events.get("a1")) {
            assertEquals(3, stored.params.bundle.get("lives"));
            assertEquals(true, stored.params.bundle.get("won"));
        }
        // The added event copies _cis and the timestamp from the source event.
        EventParcel added = app.engine.events.get("a1").get(1);
        assertEquals("x", added.params.bundle.getString("_cis"));
        assertEquals(5L, added.timestamp);
        assertTrue(logged("EES edited event"));
    }

    @Test
    public void withoutConfigEventPassesUnchanged() {
        assertEquals(List.of("_s"), log("_s", "x"));
        app.engine.configStore.eesConfigs.put("a1", config);
        // An empty config also leaves the event as it is and logs nothing with EES. The list grows
        // to two because the first call's event stays stored.
        assertEquals(List.of("_s", "_s"), log("_s", "x"));
        assertFalse(logged("EES"));
    }

    @Test
    public void referrerCampaignIsRenamed() {
        // With no config at all, a _cmp event whose _cis is referrer API or referrer broadcast is
        // stored as _cmpx, while ddp keeps _cmp.
        assertEquals(List.of("_cmpx"), log("_cmp", "referrer API"));
        log("_cmp", "referrer broadcast");
        assertEquals(List.of("_cmpx", "_cmpx", "_cmp"), log("_cmp", "ddp"));
    }

    @Test
    public void runtimeErrorKeepsEvent() {
        app.engine.configStore.eesConfigs.put("a1", config);
        // An empty target name makes the EES run fail. The event is still stored under its own
        // name, and the error names g1, not a1.
        config.renames.put("session_start", "");
        assertEquals(List.of("_s"), log("_s", "x"));
        assertTrue(logged("EES error. appId, eventName: g1, _s"));
    }

    @Test
    public void uneditedEventKeepsItsName() {
        app.engine.configStore.eesConfigs.put("a1", config);
        config.additions.put("session_start", "extra");
        assertEquals(List.of("_s", "extra"), log("_s", "x"));
        // _e matches no rule, so it passes through with a not-applied log. The addition on _s
        // alone is never logged as an edit.
        assertEquals(List.of("_s", "extra", "_e"), log("_e", "x"));
        assertTrue(logged("EES was not applied to event: _e"));
        assertFalse(logged("EES edited event"));
    }
}
