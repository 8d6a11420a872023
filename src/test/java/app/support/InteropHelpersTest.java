/*
 * Robolectric tests for the static helpers in InteropHelpers: bit and name lookups, string and log
 * helpers, camera config merging and reading, EXIF flash writing, modifier chaining, and the
 * registration of message channels for several plugin APIs. The channel tests share Host, a
 * BinaryMessenger that keeps handlers and task queues by channel name and delivers send
 * synchronously. serve ties them together: it builds a proxy API, registers it, checks handler and
 * queue counts, sends one encoded call, then unregisters and checks that every handler is gone.
 * config builds MutableConfig instances from option, priority, value triples.
 */
package app.support;

import static app.support.InteropHelpers.*;
import static camera.AnalyzerKeys.OPTION_ANALYZER_MODE;
import static camera.ImageConfig.*;
import static options.CameraIdConfig.OPTION_PHYSICAL_CAMERA_ID;
import static org.junit.Assert.*;

import android.util.Log;
import android.util.Range;
import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.compose.ui.Modifier;
import base.AnalyzerMode;
import camera.*;
import channels.MessageCodec;
import executors.DefaultExecutor;
import exif.ExifWriter;
import googlesignin.GoogleSignInApi;
import localauth.LocalAuthApi;
import media.MetadataHolder;
import messaging.BinaryMessenger;
import pathprovider.PathProviderApi;
import selection.*;
import sharedpreferences.SharedPreferencesApi;
import tasks.TaskQueue;
import ui.Modifiers;
import urllauncher.UrlLauncherApi;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.function.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InteropHelpersTest {
    /** The embedding host's part. */
    static class Host implements BinaryMessenger {
        final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
        /**
         * Holds the last queue passed for each channel, null included. Tests read it after serve
         * has cleared the handlers.
         */
        final Map<String, TaskQueue> queues = new HashMap<>();
        /**
         * Counts createTaskQueue calls, so serve can check how many queues an API setup asked for.
         */
        int queuesMade;

        public TaskQueue createTaskQueue() {
            queuesMade++;
            return new TaskQueue() {};
        }

        public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue queue) {
            if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
            queues.put(channel, queue);
        }

        public void send(String channel, ByteBuffer message, BinaryReply reply) {
            // Runs the handler on the caller's thread. A channel with no handler fails with
            // NullPointerException.
            handlers.get(channel).onMessage(message, reply);
        }
    }

    final Host host = new Host();
    static final String P = "dev.flutter.pigeon.";
    static final MessageCodec codec = new MessageCodec();
    static final OptionPriority REQ = OptionPriority.REQUIRED, OPT = OptionPriority.OPTIONAL;

    static MutableConfig config(Object... optionPriorityValue) {
        MutableConfig config = MutableConfig.create();
        // Reads the arguments in groups of three. A length not divisible by three fails with
        // ArrayIndexOutOfBoundsException on the last group.
        for (int i = 0; i < optionPriorityValue.length; i += 3) {
            config.insertOption((Option) optionPriorityValue[i], (OptionPriority) optionPriorityValue[i + 1], optionPriorityValue[i + 2]);
        }
        return config;
    }

    @Test
    public void flagBits() {
        // Both orFlags results have 128 set: 1|2|4|8 is 15, plus 128 gives 143, and all zeros give
        // 128. extractFlagBits keeps 384 out of 0x1FF, and extractFlag40 keeps 0x40, which is 64,
        // out of 0xFF.
        assertEquals(List.of(143, 128, 384, 64), List.of(orFlags(1, 2, 4, 8), orFlags(0, 0, 0, 0), extractFlagBits(0x1FF), extractFlag40(0xFF)));
        // State 12 counts as terminal on its own, while 11 counts only with the boolean set.
        assertEquals(List.of(true, false, true), List.of(isTerminalState(12, false), isTerminalState(11, false), isTerminalState(11, true)));
    }

    @Test
    public void nameLookups() {
        assertEquals(List.of(4L, "CENTER_Y", "OPEN", "null", "FIRED", "JPEG_R", "BASELINE"), List.of(mapIndexToOffset(5), getAnchorName(9),
                getCaptureStateName(3), getCaptureStateName(9), getAeStateName(4), getImageFormatName(4), getConstraintTypeName(8)));
        // An unmapped index throws NullPointerException rather than returning a default, while
        // getCaptureStateName(9) returns the text null.
        assertThrows(NullPointerException.class, () -> mapIndexToOffset(6));
        assertThrows(NullPointerException.class, () -> getAnchorName(0));
    }

    @Test
    public void stringBuilding() {
        StringBuilder sb = new StringBuilder("x");
        // appendIntAndString and appendTwoStrings both write into sb and return its contents. So
        // the second result, x1yab, includes the first call's x1y.
        assertEquals(List.of("w=3, h=4", "abc", "x1y", "x1yab", "a b", ""), List.of(concatMixed("w=", 3, ", h=", 4, ""),
                concat3("a", "b", "c"), appendIntAndString(sb, 1, "y"), appendTwoStrings(sb, "a", "b"),
                joinWithSpaces(List.of("a", "b")), joinWithSpaces(List.of())));
        // Elements are cast to String, so a list of numbers fails.
        assertThrows(ClassCastException.class, () -> joinWithSpaces(List.of(1)));
    }

    @Test
    public void logging() {
        // Each of the five values is logged as its own Util entry, in order. logConcatenated logs
        // ab under the tag given last.
        logValues(1, 2, 3, 4, 5);
        logConcatenated("a", "b", "Tag");
        List<ShadowLog.LogItem> values = ShadowLog.getLogsForTag("Util");
        assertEquals(List.of(5, "1", "5", "ab"), List.of(values.size(), values.get(0).msg, values.get(4).msg,
                ShadowLog.getLogsForTag("Tag").get(0).msg));
    }

    @Test
    public void twoEntries() {
        HashMap<Object, Object> map = new HashMap<>();
        putTwoEntries(1, map, "a", 2, "b");
        // Arguments run value, map, key, value, key. When both keys match, the second value, 4, is
        // kept.
        putTwoEntries(3, map, "c", 4, "c");
        assertEquals(Map.of("a", 1, "b", 2, "c", 4), map);
    }

    @Test
    public void exoLength() {
        MetadataHolder holder = new MetadataHolder();
        assertEquals(-1, getExoLength(holder));
        // The exo_len bytes are read as a big-endian long, ByteBuffer's default order. A missing
        // key gives -1.
        holder.values.put("exo_len", ByteBuffer.allocate(8).putLong(1234).array());
        assertEquals(1234, getExoLength(holder));
    }

    @Test
    public void configMerge() {
        Option x = new Option("x"), y = new Option("y"), key = CameraKeys.KEY_OPTION;
        PrimaryValue p = new PrimaryValue();
        SecondaryValue s2 = new SecondaryValue();
        TertiaryValue t2 = new TertiaryValue();
        ValueEntry top = new ValueEntry(p, null, null, 0);
        MutableConfig a = config(x, OPT, 1, key, REQ, top);
        MutableConfig b = config(x, REQ, 2, y, OPT, 3, key, OPT, new ValueEntry(new PrimaryValue(), s2, t2, 3));
        // The first config wins over the second: x keeps 1 with OPT from a even though b holds it
        // as REQ, and y comes from b alone. The two ValueEntry values under key merge field by
        // field: first stays p from a, the null second and third take s2 and t2, the index is 3
        // from b's entry, and the priority is a's REQ.
        ImmutableConfig merged = mergeConfigs(a, b);
        ValueEntry entry = (ValueEntry) merged.getOption(key);
        assertEquals(List.of(1, OPT, 3, p, s2, t2, 3, REQ), List.of(merged.getOption(x), merged.getOptionPriority(x), merged.getOption(y),
                entry.first, entry.second, entry.third, entry.index, merged.getOptionPriority(key)));
        // Two null configs give the shared EMPTY instance. A null first config yields b's options.
        assertSame(ImmutableConfig.EMPTY, mergeConfigs(null, null));
        assertEquals(Set.of(x, y, key), mergeConfigs(null, b).listOptions());
        // A null base, or no entry on top: one entry is taken whole.
        assertSame(top, mergeConfigs(a, null).getOption(key));
        assertSame(top, mergeConfigs(config(key, OPT, null), a).getOption(key));
    }

    @Test
    public void configProviderReads() {
        Option x = new Option("x"), absent = new Option("absent");
        // The provider builds a new config on every call, so no read below sees another's state.
        ConfigProvider provider = () -> config(x, REQ, "v");
        Map<Option, Object> seen = new HashMap<>();
        // addCallback passes each option and its value to the callback. The single option here
        // yields the one pair x, v.
        addCallback(provider, seen::put);
        assertEquals(List.of(true, false, Map.of(x, "v"), REQ, Set.of(REQ), Set.of(x), "v", "d", "v"),
                List.of(hasOption(provider, x), hasOption(provider, absent), seen, getOptionPriority(provider, x),
                        getAvailableValues(provider, x), getAllOptions(provider), retrieveOptionValue(provider, x),
                        retrieveOptionWithDefault(provider, absent, "d"), retrieveOptionWithPriority(provider, x, REQ)));
        // A missing option, or one asked for at a priority it was not set with, throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> retrieveOptionValue(provider, absent));
        assertThrows(IllegalArgumentException.class, () -> retrieveOptionWithPriority(provider, x, OPT));
    }

    @Test
    public void imageConfigGetters() {
        Object template = new CaptureTemplate();
        MutableConfig full = config(OPTION_TEMPLATE, REQ, template, OPTION_BURST_COUNT, REQ, 5,
                OPTION_ZSL, REQ, true, OPTION_ANALYZER_MODE, REQ, AnalyzerMode.BLOCK_PRODUCER, OPTION_PHYSICAL_CAMERA_ID, REQ, "2");
        MutableConfig none = MutableConfig.create();
        // The lambdas passed below also read none, so inserting into none later changes what empty
        // returns as well.
        ImageConfig image = () -> full, empty = () -> none;
        assertEquals(List.of(template, 5, true, AnalyzerMode.BLOCK_PRODUCER, "2"), List.of(getTemplate(image), getBurstCount(image),
                isZslEnabled(image), getAnalyzerMode(image), getPhysicalCameraId(image)));
        Range<Integer> fallback = new Range<>(1, 2);
        DefaultExecutor defaultExecutor = new DefaultExecutor();
        // Absent options fall back to null, 0, false, the given range, DEFAULT, the given id and
        // the given executor.
        assertEquals(Arrays.asList(null, 0, false, fallback, AnalyzerMode.DEFAULT, "0", defaultExecutor),
                Arrays.asList(getResolutionSelectorOrNull(empty), getBurstCount(empty), isZslEnabled(empty),
                        getTargetFpsRange(empty, fallback), getAnalyzerMode(empty), getPhysicalCameraIdOrDefault(() -> none, "0"),
                        getExecutor(() -> none, defaultExecutor)));
        // The template has no fallback, so reading it from an empty config throws.
        assertThrows(IllegalArgumentException.class, () -> getTemplate(empty));
        // An analyzer mode that is present with a null value throws NullPointerException, while an
        // absent one gives DEFAULT.
        none.insertOption(OPTION_ANALYZER_MODE, REQ, null);
        assertThrows(NullPointerException.class, () -> getAnalyzerMode(empty));
    }

    @Test
    public void enabledQuirk() {
        SurfaceProcessingQuirk off = () -> false, on = () -> true;
        assertFalse(hasEnabledQuirk(new QuirkSet()));
        // Entries that are not quirks are skipped, and a quirk returning false does not count. One
        // returning true anywhere in the set does.
        assertFalse(hasEnabledQuirk(new QuirkSet(off, "other")));
        assertTrue(hasEnabledQuirk(new QuirkSet(off, "other", on)));
    }

    static Map<String, String> exif(int flashState) {
        ExifWriter writer = new ExifWriter();
        writeFlashExif(() -> flashState, writer);
        return writer.attributes;
    }

    @Test
    public void flashExif() {
        // States 1 and 5 write nothing, 2 writes Flash 32, 3 writes Flash 0, and 4 writes
        // LightSource 4 with Flash 1. The first ExifData entry is a warning for the unknown state.
        assertEquals("[{}, {Flash=32}, {Flash=0}, {LightSource=4, Flash=1}, {}]", List.of(exif(1), exif(2), exif(3), exif(4), exif(5)).toString());
        ShadowLog.LogItem warning = ShadowLog.getLogsForTag("ExifData").get(0);
        assertEquals(List.of(Log.WARN, "Unknown flash state: null"), List.of(warning.type, warning.msg));
    }

    @Test
    public void modifierChaining() {
        Modifier.Element a = new Modifier.Element() {}, b = new Modifier.Element() {};
        // Combining with Modifiers.EMPTY returns the other modifier itself, not a wrapper.
        assertSame(a, combineModifiers(a, Modifiers.EMPTY));
        Modifier ab = combineModifiers(a, b);
        List<Object> in = ab.foldIn(new ArrayList<>(), (list, e) -> { list.add(e); return list; });
        List<Object> out = ab.foldOut(new ArrayList<>(), (e, list) -> { list.add(e); return list; });
        // foldIn visits a then b, and foldOut visits b then a. any is true because b is present,
        // and all is false because b is not a.
        assertEquals(List.of(List.of(a, b), List.of(b, a), true, false), List.of(in, out, ab.any(e -> e == b), ab.all(e -> e == a)));
    }

    /** Sets up an api giving answer(name, args), checks counts, calls the channel; a null api clears. */
    <T> Object serve(BiConsumer<BinaryMessenger, T> setUp, Class<T> type, BiFunction<String, Object[], Object> answer,
            int handlers, int queues, String channel, Object... args) {
        // Every method of the proxy returns answer applied to the method name and its arguments,
        // so each test picks the reply without a real implementation.
        setUp.accept(host, type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, a) -> answer.apply(method.getName(), a))));
        assertEquals(handlers, host.handlers.size());
        assertEquals(queues, host.queuesMade);
        Object[] reply = new Object[1];
        // Arguments travel as one encoded list. Because send is synchronous, reply[0] is set
        // before it returns.
        host.send(P + channel, codec.encodeMessage(Arrays.asList(args)), r -> reply[0] = codec.decodeMessage(r));
        // Registering a null api must remove every handler the setup added.
        setUp.accept(host, null);
        assertTrue(host.handlers.isEmpty());
        return reply[0];
    }

    @Test
    public void googleSignInChannels() {
        String ch = "google_sign_in_android.GoogleSignInApi.";
        // The reply is a one-element list wrapping the answer. The setup registers 9 handlers and
        // creates one queue.
        assertEquals(List.of("getAccessToken a@b.c true"), serve(InteropHelpers::setUpGoogleSignInApi, GoogleSignInApi.class,
                (n, a) -> n + " " + a[0] + " " + a[1], 9, 1, ch + "getAccessToken", "a@b.c", true));
        TaskQueue queue = host.queues.get(P + ch + "getAccessToken");
        // getAccessToken and clearAuthCache share that one queue, while init is registered with no
        // queue.
        assertEquals(Arrays.asList(true, null), Arrays.asList(queue != null && queue == host.queues.get(P + ch + "clearAuthCache"),
                host.queues.get(P + ch + "init")));
    }

    @Test
    public void localAuthChannels() {
        // Map arguments reach authenticate unchanged. The setup registers 5 handlers and creates
        // no task queue.
        assertEquals(List.of("authenticate {sticky=true} {reason=Sign in}"), serve(InteropHelpers::setUpLocalAuthApi, LocalAuthApi.class,
                (n, a) -> n + " " + a[0] + " " + a[1], 5, 0, "local_auth_android.LocalAuthApi.authenticate", Map.of("sticky", true), Map.of("reason", "Sign in")));
    }

    @Test
    public void pathProviderChannels() {
        assertEquals(List.of(List.of("getExternalStoragePaths", "music")), serve(InteropHelpers::setUpPathProviderApi,
                PathProviderApi.class, (n, a) -> List.of(n, a[0]), 7, 7,
                "path_provider_android.PathProviderApi.getExternalStoragePaths", "music"));
        // Each of the 7 handlers gets its own queue.
        assertEquals(7, new HashSet<>(host.queues.values()).size());
    }

    @Test
    public void sharedPreferencesChannels() {
        // A small int from the host reaches setInt as a Long.
        assertEquals(List.of(true), serve(InteropHelpers::setUpSharedPreferencesApi, SharedPreferencesApi.class,
                (n, a) -> n.equals("setInt") && a[1].equals(5L), 9, 1,
                "shared_preferences_android.SharedPreferencesApi.setInt", "count", 5));
        // All 9 handlers share the single queue, and none is registered without one.
        assertEquals(1, new HashSet<>(host.queues.values()).size());
        assertFalse(host.queues.containsValue(null));
    }

    @Test
    public void urlLauncherChannelsReplyErrors() {
        // An exception from the api comes back as a three-element reply: the exception class name,
        // its message and null.
        assertEquals(Arrays.asList(IllegalStateException.class.getName(), "no browser: x:y", null),
                serve(InteropHelpers::setUpUrlLauncherApi, UrlLauncherApi.class, (n, a) -> {
                    throw new IllegalStateException("no browser: " + a[0]);
                }, 5, 0, "url_launcher_android.UrlLauncherApi.canLaunchUrl", "x:y"));
    }
}
