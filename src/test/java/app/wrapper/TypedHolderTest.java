/*
 * Robolectric tests that route unrelated behaviours through TypedHolder, chosen by constructor
 * argument. They cover seek-map periods, image-format flags by API level, renderer preparation,
 * audio sink errors, unsigned int reads, listener removal, swipe-dismiss slides, provider config
 * maps, binder service calls and app event queues. The test class is itself the renderer callback
 * and the audio listener, and it records every callback in calls, which some tests compare at the
 * end.
 */
package app.wrapper;

import static org.junit.Assert.*;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import app.support.*;
import appset.*;
import audio.*;
import client.*;
import collect.*;
import collections.*;
import com.google.android.gms.internal.auth.ConfigurationLoader;
import com.google.android.gms.internal.measurement.ConfigurationContentLoader;
import com.google.android.material.behavior.SwipeDismissBehavior;
import events.*;
import java.nio.*;
import java.util.*;
import listener.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import playback.*;
import registration.*;
import renderer.*;
import safeparcel.*;
import settings.*;
import source.*;
import tasks.*;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderTest implements RendererManager.Callback, AudioEventDispatcher.Listener {
    /**
     * OPEN is Long.MIN_VALUE + 1 and NONE is Long.MIN_VALUE. Per the checks below, OPEN marks a
     * period with no end and the switch time before any start, and NONE is the next switch time
     * when none follows.
     */
    static final long OPEN = -9223372036854775807L, NONE = Long.MIN_VALUE;

    final List<String> calls = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();

    public void onContinueLoading(RendererManager m) { calls.add("load"); }
    public void onPrepared(RendererManager m) { calls.add("prepared"); }
    public void onAudioError(int kind, Exception e) { calls.add(kind + e.getMessage()); }

    static void times(TypedHolder h, long time, long switchTime, long next) {
        assertEquals(switchTime, h.getSwitchTime(time));
        assertEquals(next, h.getNextSwitchTime(time));
    }

    @Test
    public void periodTimeline() {
        TypedHolder h = new TypedHolder(6);
        SeekMap a = new SeekMap() {}, b = new SeekMap() {};
        // addPeriod returns whether the new period is the one in effect at the given time. The
        // period from 10 is in effect at 12, while the 0–8 period added next is not.
        assertTrue(h.addPeriod(new PlaybackPeriod(10, OPEN, b), 12));
        assertFalse(h.addPeriod(new PlaybackPeriod(0, 8, a), 12));
        assertSame(a, h.getPeriodAt(5));
        assertSame(SeekMapUnseekable.EMPTY, h.getPeriodAt(9));
        assertSame(b, h.getPeriodAt(99));
        // Before any start, the switch time is OPEN and the next switch is the first start, 0;
        // from 8 to 10 no period applies.
        times(h, -1, OPEN, 0);
        times(h, 5, 0, 8);
        times(h, 9, 8, 10);
        // 10 still rules at 12; equal starts keep arrival order
        assertFalse(h.addPeriod(new PlaybackPeriod(5, OPEN, b), 12));
        // Of two periods starting at 10, the one added later is in effect at 15.
        assertTrue(h.addPeriod(new PlaybackPeriod(10, 20, a), 15));
        assertSame(a, h.getPeriodAt(15));
        times(h, 25, 20, NONE);
        // 5 is still in effect at 6 and stays
        h.removePeriodsBefore(6);
        assertSame(b, h.getPeriodAt(7));
        assertSame(SeekMapUnseekable.EMPTY, h.getPeriodAt(3));
        h.clear();
        times(h, 15, OPEN, NONE);
    }

    @Test
    public void imageFormatSupport() {
        String[] mimes = {"image/png", "image/heic", "image/avif", "image/gif", null};
        // API 25, 26, 34: 4 handled, 1 image not handled, 0 none; 128 always set
        String want = "411104411044410";
        // i / 5 picks the API level and i % 5 the mime: for i = 6, level 26 and image/heic give
        // 128 + 4 = 132.
        for (int i = 0; i < 15; i++) {
            Util.sdkInt = new int[] {25, 26, 34}[i / 5];
            assertEquals(128 + want.charAt(i) - '0', new TypedHolder(0, null)
                    .getImageFormatSupport(new Format(mimes[i % 5])));
        }
        Util.sdkInt = Build.VERSION.SDK_INT;
    }

    @Test
    public void rendererPreparation() {
        MediaTrack t = new MediaTrack();
        RendererManager.Child r1 = new RendererManager.Child(), r2 = new RendererManager.Child();
        r1.trackGroups = new TrackList(new MediaTrack[2]);
        RendererManager m = new RendererManager(this, r1, r2);
        TypedHolder h = new TypedHolder(m);
        // r2 has no track list yet, and calls ends with a single 'prepared', so this call reports
        // nothing.
        h.onRendererPrepared();
        r2.trackGroups = new TrackList(new MediaTrack[] {t});
        h.onRendererPrepared();
        assertEquals(3, m.trackGroups.length);
        assertSame(t, m.trackGroups.get(2));
        h.onEventComplete(new MediaSourceEvents() {});
        assertEquals(List.of("prepared", "load"), calls);
    }

    @Test
    public void audioSinkError() {
        // Only the dispatcher with a handler reaches onAudioError, by posting to the main looper
        // that idle() runs below; the error is logged in both cases.
        for (Handler h : new Handler[] {null, new Handler(Looper.getMainLooper())}) {
            new TypedHolder(new AudioRendererHost(new AudioEventDispatcher(h, this)))
                    .onAudioSinkError(new Exception("sink"));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1sink"), calls);
        assertEquals(2, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").size());
    }

    @Test
    public void byteReading() {
        TypedHolder h = new TypedHolder(ByteBuffer.wrap(new byte[] {0, 0, 0, 1, -1, -1, -1, -2})
                .order(ByteOrder.LITTLE_ENDIAN));
        // The expected values are big-endian readings of the bytes, 1 and then 4294967294, so the
        // little-endian order set on the buffer is not used; skip(-8) then rewinds to the start.
        assertEquals(1, h.readUnsignedInt());
        assertEquals(4294967294L, h.readUnsignedInt());
        h.skip(-8);
        assertEquals(1, h.readUnsignedInt());
    }

    @Test
    public void listenerRegistry() {
        TypedHolder h = new TypedHolder(7);
        Listener a = new Listener() {};
        ListenerRegistration a1 = new ListenerRegistration(a), b = new ListenerRegistration(null),
                a2 = new ListenerRegistration(a);
        ((List<Object>) h.value).addAll(List.of(a1, b, a2));
        // Both registrations of a are removed and released; the registration with a null listener
        // stays, unreleased.
        h.removeListener(a);
        assertEquals(List.of(b), h.value);
        assertTrue(a1.released && a2.released && !b.released);
    }

    @Test
    public void swipeDismiss() {
        View v = new View(app);
        v.layout(0, 0, 50, 10);
        assertFalse(new TypedHolder(0, new SwipeDismissBehavior<View>() {
            public boolean canSwipeDismissView(View view) { return false; }
        }).slideOutView(v));
        SwipeDismissBehavior<View> sb = new SwipeDismissBehavior<>();
        TypedHolder h = new TypedHolder(0, sb);
        sb.swipeDirection = 1;
        // Direction 1 moves the 50-pixel view a full width toward the start, from left 0 to -50,
        // and fades it to alpha 0. Direction 0 then moves it back, from -50 to 0.
        assertTrue(h.slideOutView(v));
        assertEquals(-50, v.getLeft());
        assertEquals(0f, v.getAlpha(), 0);
        sb.swipeDirection = 0;
        h.slideOutView(v);
        assertEquals(0, v.getLeft());
        // RTL layout takes effect only when the app declares RTL support, and measure() resolves
        // it; in RTL, direction 0 moves the view from 0 to -50.
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL;
        v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        v.measure(0, 0);
        h.slideOutView(v);
        assertEquals(-50, v.getLeft());
    }

    public static class Provider extends ContentProvider {
        static int rows; // -1: no cursor, -2: one row of two read, -3: RemoteException

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // When rows is below -2, query throws RemoteException through sneaky, a checked
            // exception that query does not declare.
            if (rows < -2) throw sneaky(new RemoteException());
            MatrixCursor c = new MatrixCursor(p) {
                // With rows -2, moves to position 1 or later fail, so only the first of the two
                // rows is read.
                public boolean onMove(int from, int to) { return rows > -2 || to < 1; }
            };
            // Keys alternate and values count up: rows 3 gives k0/v0, k1/v1 and k0/v2, and the
            // later k0 row wins in the expected map.
            for (int i = 0; i < Math.abs(rows); i++) c.addRow(new Object[] {"k" + i % 2, "v" + i});
            return rows == -1 ? null : c;
        }

        /**
         * The cast to E is erased, so t is thrown unchanged, and E is inferred as RuntimeException
         * at the call. The return type lets callers write throw sneaky(...).
         */
        static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
            throw (E) t;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void configMapLoading() {
        ContentResolver cr = app.getContentResolver();
        Uri uri = Uri.parse("content://cfg");
        TypedHolder j = new TypedHolder(16, new ConfigurationLoader(cr, uri)), o = new TypedHolder(15, new ConfigurationContentLoader(cr, uri));
        assertEquals(Map.of(), o.loadConfigMap()); // no provider
        Robolectric.setupContentProvider(Provider.class, "cfg");
        // Rows -3 to 0 give an empty map on the measurement loader; the auth loader is checked
        // only for the null cursor and the empty cursor.
        for (Provider.rows = -3; Provider.rows <= 0; Provider.rows++) {
            assertEquals(Map.of(), o.loadConfigMap());
            if (Provider.rows > -2) assertEquals(Map.of(), j.loadConfigMap());
        }
        Provider.rows = 3;
        for (TypedHolder h : List.of(j, o)) {
            assertEquals(Map.of("k0", "v2", "k1", "v1"), h.loadConfigMap());
            assertTrue(h.loadConfigMap() instanceof CompactMap);
        }
    }

    @Test
    public void serviceCalls() throws Exception {
        String d = "com.google.android.gms.appset.internal.IAppSetService";
        Binder remote = new Binder() {
            protected boolean onTransact(int code, Parcel p, Parcel r, int flags) throws RemoteException {
                p.enforceInterface(d);
                // Records the flags, two ints and whether a third is positive. Flags 1 is
                // IBinder.FLAG_ONEWAY: the first request uses it, carries a string and gets no
                // answer.
                calls.add(flags + "/" + p.readInt() + "/" + p.readInt() + "/" + (p.readInt() > 0));
                if (flags == 1) return calls.add(p.readString());
                Parcel answer = Parcel.obtain();
                answer.writeString("id");
                // A two-way request carries a callback binder; sending that binder a parcel
                // holding "id" completes the id task.
                p.readStrongBinder().transact(1, answer, null, 0);
                return true;
            }
        };
        ServiceClient client = new SafeParcelClient(d), appSet = new AppSetClient();
        client.onServiceConnected(null, remote);
        appSet.onServiceConnected(null, remote);
        TaskCompletionSource<Object> t = new TaskCompletionSource<>(), id = new TaskCompletionSource<>();
        new TypedHolder(14, new ServiceRequest("v")).accept(client, t);
        new TypedHolder(5, null).accept(appSet, id);
        assertEquals(List.of("1/1/20293/true", "v", "0/1/20293/false"), calls);
        assertTrue(t.getTask().isComplete());
        assertEquals("id", id.getTask().getResult());
    }

    @Test
    public void appEventQueues() {
        AppContext.set(app);
        TypedHolder h = new TypedHolder(11);
        AccessTokenAppIdPair pair = new AccessTokenAppIdPair("t", "a");
        AppEventList list = new AppEventList(Map.of(pair, List.of(new AppEvent(), new AppEvent())));
        h.addAll(list);
        // Before the advertising_id secure setting exists, addAll creates no queue.
        assertNull(h.getOrCreateQueue(pair));
        android.provider.Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad");
        h.addAll(list);
        assertEquals(2, h.countEvents());
        assertSame(h.getQueue(new AccessTokenAppIdPair("t", "a")), h.getOrCreateQueue(pair));
        assertEquals(Set.of(pair), h.keys());
        // unreadable, then disabled
        AppEventList broken = new AppEventList(null);
        h.addAll(broken);
        h.addAll(broken);
        assertEquals(2, h.countEvents());
    }
}
