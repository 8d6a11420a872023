/*
 * Static helpers of several kinds: int bit masks, small string builders, int-to-name lookups,
 * typed reads of camera config options with fallback defaults, a field-wise merge of two configs,
 * and writing a flash attribute into EXIF data. The setUp methods attach a handler to each named
 * message channel on a BinaryMessenger, wrapping one plugin API object, or set a null handler on
 * every channel when that object is null. The config readers call getConfig() on the provider each
 * time, so they always read the provider's current config. Methods that take a StringBuilder or
 * HashMap change the caller's object in place.
 */
package app.support;

import base.AnalyzerMode;
import base.Logger;
import callbacks.ConfigCallback;
import camera.AnalyzerKeys;
import camera.CameraKeys;
import camera.CaptureResult;
import camera.CaptureTemplate;
import camera.Config;
import camera.ConfigProvider;
import camera.DefaultCaptureConfig;
import camera.ImageConfig;
import camera.ImmutableConfig;
import camera.MutableConfig;
import camera.Option;
import camera.OptionPriority;
import camera.QuirkSet;
import camera.ResolutionSelector;
import camera.SizeSelector;
import camera.SurfaceProvider;
import channels.MessageChannel;
import enums.IntEnums;
import executors.DefaultExecutor;
import exif.ExifWriter;
import googlesignin.GoogleSignInApi;
import googlesignin.GoogleSignInCodec;
import googlesignin.GoogleSignInHandler;
import localauth.LocalAuthApi;
import localauth.LocalAuthCodec;
import localauth.LocalAuthHandler;
import media.MetadataHolder;
import messaging.BinaryMessenger;
import options.CameraIdConfig;
import options.ExecutorConfig;
import pathprovider.PathProviderApi;
import pathprovider.PathProviderCodec;
import pathprovider.PathProviderHandler;
import selection.PrimaryValue;
import selection.SecondaryValue;
import selection.TertiaryValue;
import selection.ValueEntry;
import sharedpreferences.SharedPreferencesApi;
import sharedpreferences.SharedPreferencesCodec;
import sharedpreferences.SharedPreferencesHandler;
import tasks.TaskQueue;
import ui.CombinedModifier;
import ui.Modifiers;
import urllauncher.UrlLauncherApi;
import urllauncher.UrlLauncherCodec;
import urllauncher.UrlLauncherHandler;
import util.LogUtil;
import util.Util;

import android.util.Range;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.compose.ui.Modifier;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Holds no fields and every method is static, so each call depends only on its arguments and the
 * objects they reach.
 */
public abstract class InteropHelpers {
    /**
     * Bit 7 (value 128) is always set, whatever the four inputs are. For example, orFlags(1, 2, 4,
     * 8) gives 1|2|4|128|8 = 143.
     */
    public static int orFlags(int i, int i2, int i3, int i4) {return i | i2 | i3 | 128 | i4;}

    /**
     * Reads the "exo_len" entry from metadata.values as a long. ByteBuffer.wrap uses big-endian
     * order by default. A missing entry gives -1. Only the first 8 bytes are read, and an array
     * shorter than 8 bytes makes getLong throw BufferUnderflowException.
     */
    public static long getExoLength(MetadataHolder metadata) {
        final byte[] bytes = (byte[]) metadata.values.get("exo_len");
        return bytes != null ? ByteBuffer.wrap(bytes).getLong() : -1L;
    }

    /**
     * Keeps only bits 7 and 8 (0b110000000 = 384). For example, 0b111000001 (449) gives 384,
     * because bits 6 and 0 are cleared.
     */
    public static int extractFlagBits(int flags) { return flags & 0b110000000; }

    /**
     * Keeps only bit 6 (value 64), so the result is always either 0 or 64.
     */
    public static int extractFlag40(int flags) { return flags & 0b001000000; }

    /**
     * Maps 1..5 to 0..4, which is index - 1. Any other value throws NullPointerException via throw
     * null.
     */
    public static long mapIndexToOffset(int index) {
        switch (index) {
            case 1: return 0;
            case 2: return 1L;
            case 3: return 2L;
            case 4: return 3L;
            case 5: return 4L;
            default: throw null;
        }
    }

    /**
     * Only the low three bits of state count; higher bits never change the result. A value of 4
     * always returns true, and 3 returns true only when z is true. For example, state 12 (0b1100)
     * has low bits 4 and returns true, while 11 (0b1011) has low bits 3 and returns z.
     */
    public static boolean isTerminalState(int state, boolean z) {
        final int lowBits = state & 0b111;
        return lowBits == 4 || (z && lowBits == 3);
    }

    /**
     * Integers are appended in decimal, so ("w=", 3, ",h=", 4, ";") gives "w=3,h=4;". A null
     * prefix makes the StringBuilder constructor throw NullPointerException, while a null
     * separator or suffix is appended as the text "null".
     */
    public static String concatMixed(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * Plain concatenation, so any null argument shows up as the text "null" in the result.
     */
    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Appends to the caller's builder, so sb keeps the added text after return. The returned
     * string also holds whatever sb had before. For example, sb holding "n=" with (5, "px")
     * returns "n=5px".
     */
    public static String appendIntAndString(StringBuilder sb, int number, String text) {
        sb.append(number);
        sb.append(text);
        return sb.toString();
    }

    /**
     * Like appendIntAndString, this changes sb and returns all of its contents, not just the two
     * appended strings.
     */
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Puts one space between elements and none at either end. ["a", "b", "c"] gives "a b c", a
     * one-element list gives that element alone, and an empty list gives "". Each element is cast
     * to CharSequence, so any other element type throws ClassCastException, and a null element is
     * appended as "null".
     */
    public static String joinWithSpaces(List list) {
        final StringBuilder sb = new StringBuilder();
        final Iterator it = list.iterator();
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {break;}
                sb.append(" ");
            }
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * Hands the five values to Util.consume one at a time, in argument order. Nothing is combined
     * or returned.
     */
    public static void logValues(int i, int i2, int i3, int i4, int i5) {
        Util.consume(i);
        Util.consume(i2);
        Util.consume(i3);
        Util.consume(i4);
        Util.consume(i5);
    }

    /**
     * value is boxed to Integer. If key equals key2, the second put overwrites the first and the
     * map keeps value2.
     */
    public static void putTwoEntries(int value, HashMap map, String key, int value2, String key2) {
        map.put(key, value);
        map.put(key2, value2);
    }

    /**
     * tag goes first to LogUtil.log. The second argument is start followed by end.
     */
    public static void logConcatenated(String start, String end, String tag) {LogUtil.log(tag, new StringBuilder(start).append(end).toString());}

    /**
     * Options in config are layered over a copy of base. Both null gives ImmutableConfig.EMPTY,
     * and a null config returns base's options unchanged.
     */
    public static ImmutableConfig mergeConfigs(Config config, Config base) {
        if (config == null && base == null) {
            return ImmutableConfig.EMPTY;
        }
        // base is copied first so that config's options are inserted on top of it.
        final MutableConfig mutableConfig = base != null ? MutableConfig.copyOf(base) : MutableConfig.create();
        if (config != null) {
            // Only options listed by config are visited. Options found only in base keep the
            // values copied into mutableConfig above.
            for (final Option option : config.listOptions()) {
                mergeOptionEntry(mutableConfig, base, config, option);
            }
        }
        return ImmutableConfig.copyOf(mutableConfig);
    }

    /**
     * Called from mergeConfigs: base may be null, and override is the config being iterated. For
     * every option except KEY_OPTION, override's value is inserted with override's priority and
     * base is not consulted.
     */
    public static void mergeOptionEntry(MutableConfig mutableConfig, Config base, Config override, Option option) {
        if (Objects.equals(option, CameraKeys.KEY_OPTION)) {
            ValueEntry valueEntry = (ValueEntry) override.getOptionOrDefault(option, null);
            // base may be null, and then has no entry.
            ValueEntry baseEntry = base != null ? (ValueEntry) base.getOptionOrDefault(option, null) : null;
            // The merged KEY_OPTION entry always takes override's priority, even when its fields
            // come from base.
            final OptionPriority priority = override.getOptionPriority(option);
            // override's entry wins field by field. For example, override's (P, null, null, 0) over
            // base's (P2, S2, T2, 3) gives (P, S2, T2, 3).
            if (valueEntry != null) {
                if (baseEntry != null) {
                    // Fields missing from override's entry are taken from base's
                    PrimaryValue primaryValue = valueEntry.first;
                    if (primaryValue == null) {
                        primaryValue = baseEntry.first;
                    }
                    SecondaryValue secondaryValue = valueEntry.second;
                    if (secondaryValue == null) {
                        secondaryValue = baseEntry.second;
                    }
                    TertiaryValue tertiaryValue = valueEntry.third;
                    if (tertiaryValue == null) {
                        tertiaryValue = baseEntry.third;
                    }
                    int index = valueEntry.index;
                    // An index of 0 counts as unset, so override can never force the index to 0
                    // when base has a nonzero one.
                    if (index == 0) {
                        index = baseEntry.index;
                    }
                    valueEntry = new ValueEntry(primaryValue, secondaryValue, tertiaryValue, index);
                }
            } else {
                // With no entry in override, base's entry is used whole, and this may insert null
                // when neither has one.
                valueEntry = baseEntry;
            }
            mutableConfig.insertOption(option, priority, valueEntry);
            return;
        }
        // For options other than KEY_OPTION, override's value replaces what the base copy held.
        // getOption is called without a default because, when called from mergeConfigs, the option
        // comes from override's own listOptions.
        mutableConfig.insertOption(option, override.getOptionPriority(option), override.getOption(option));
    }

    /**
     * Maps 1..9 to the names in the switch. Zero, negatives and values above 9 throw
     * NullPointerException through throw null, unlike the later name lookups, which return the
     * text "null".
     */
    public static String getAnchorName(int anchor) {
        switch (anchor) {
            case 1: return "NONE";
            case 2: return "LEFT";
            case 3: return "TOP";
            case 4: return "RIGHT";
            case 5: return "BOTTOM";
            case 6: return "BASELINE";
            case 7: return "CENTER";
            case 8: return "CENTER_X";
            case 9: return "CENTER_Y";
            default: throw null;
        }
    }

    // Registers one Pigeon message channel per API method; a null api clears each handler.
    public static void setUpGoogleSignInApi(BinaryMessenger messenger, GoogleSignInApi api) {
        // Only the getAccessToken and clearAuthCache channels use this one task queue; the other
        // seven channels pass null for the queue.
        final TaskQueue queue = messenger.createTaskQueue();
        MessageChannel ch;
        GoogleSignInCodec codec = GoogleSignInCodec.INSTANCE;
        // The integer given to each GoogleSignInHandler is the channel's position, 0 to 8, in this
        // sequence. Every handler gets the same api, so that integer is the only value that tells
        // channels apart. When reordering or adding channels, keep each channel's integer with its
        // name.
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.init", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 0));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signInSilently", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 1));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signIn", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 2));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.getAccessToken", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 3));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signOut", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 4));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.disconnect", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 5));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.isSignedIn", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 6));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.clearAuthCache", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 7));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.requestScopes", codec, null);
        if (api != null) {
            ch.setMessageHandler(new GoogleSignInHandler(api, 8));
        } else {
            ch.setMessageHandler(null);
        }
    }

    /**
     * All five channels pass null as the task queue. Handler integers 0 to 4 follow channel order,
     * and a null api sets a null handler on each channel name.
     */
    public static void setUpLocalAuthApi(BinaryMessenger messenger, LocalAuthApi api) {
        MessageChannel ch;
        LocalAuthCodec codec = LocalAuthCodec.INSTANCE;
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.local_auth_android.LocalAuthApi.isDeviceSupported", codec, null);
        if (api != null) {
            ch.setMessageHandler(new LocalAuthHandler(api, 0));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.local_auth_android.LocalAuthApi.deviceCanSupportBiometrics", codec, null);
        if (api != null) {
            ch.setMessageHandler(new LocalAuthHandler(api, 1));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.local_auth_android.LocalAuthApi.stopAuthentication", codec, null);
        if (api != null) {
            ch.setMessageHandler(new LocalAuthHandler(api, 2));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.local_auth_android.LocalAuthApi.getEnrolledBiometrics", codec, null);
        if (api != null) {
            ch.setMessageHandler(new LocalAuthHandler(api, 3));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.local_auth_android.LocalAuthApi.authenticate", codec, null);
        if (api != null) {
            ch.setMessageHandler(new LocalAuthHandler(api, 4));
        } else {
            ch.setMessageHandler(null);
        }
    }

    public static void setUpPathProviderApi(BinaryMessenger messenger, PathProviderApi api) {
        // Each of the seven channels gets its own queue from a separate createTaskQueue call, so
        // no two path channels share a queue. The other setUp methods share one queue or use none.
        final TaskQueue queue = messenger.createTaskQueue();
        MessageChannel ch;
        PathProviderCodec codec = PathProviderCodec.INSTANCE;
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 0));
        } else {
            ch.setMessageHandler(null);
        }
        final TaskQueue queue2 = messenger.createTaskQueue();
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationSupportPath", codec, queue2);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 1));
        } else {
            ch.setMessageHandler(null);
        }
        final TaskQueue queue3 = messenger.createTaskQueue();
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationDocumentsPath", codec, queue3);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 2));
        } else {
            ch.setMessageHandler(null);
        }
        final TaskQueue queue4 = messenger.createTaskQueue();
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationCachePath", codec, queue4);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 3));
        } else {
            ch.setMessageHandler(null);
        }
        final TaskQueue queue5 = messenger.createTaskQueue();
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", codec, queue5);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 4));
        } else {
            ch.setMessageHandler(null);
        }
        final TaskQueue queue6 = messenger.createTaskQueue();
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalCachePaths", codec, queue6);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 5));
        } else {
            ch.setMessageHandler(null);
        }
        final TaskQueue queue7 = messenger.createTaskQueue();
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePaths", codec, queue7);
        if (api != null) {
            ch.setMessageHandler(new PathProviderHandler(api, 6));
        } else {
            ch.setMessageHandler(null);
        }
    }

    public static void setUpSharedPreferencesApi(BinaryMessenger messenger, SharedPreferencesApi api) {
        // One task queue is created here and shared by all nine channels. Handler integers 0 to 8
        // follow channel order.
        final TaskQueue queue = messenger.createTaskQueue();
        MessageChannel ch;
        SharedPreferencesCodec codec = SharedPreferencesCodec.INSTANCE;
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 0));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 1));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setString", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 2));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 3));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDouble", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 4));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setEncodedStringList", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 5));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDeprecatedStringList", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 6));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.clear", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 7));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.getAll", codec, queue);
        if (api != null) {
            ch.setMessageHandler(new SharedPreferencesHandler(api, 8));
        } else {
            ch.setMessageHandler(null);
        }
    }

    /**
     * Registers five channels with null task queues and handler integers 0 to 4 in channel order.
     * A null api sets a null handler on each.
     */
    public static void setUpUrlLauncherApi(BinaryMessenger messenger, UrlLauncherApi api) {
        MessageChannel ch;
        UrlLauncherCodec codec = UrlLauncherCodec.INSTANCE;
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl", codec, null);
        if (api != null) {
            ch.setMessageHandler(new UrlLauncherHandler(api, 0));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", codec, null);
        if (api != null) {
            ch.setMessageHandler(new UrlLauncherHandler(api, 1));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp", codec, null);
        if (api != null) {
            ch.setMessageHandler(new UrlLauncherHandler(api, 2));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs", codec, null);
        if (api != null) {
            ch.setMessageHandler(new UrlLauncherHandler(api, 3));
        } else {
            ch.setMessageHandler(null);
        }
        ch = new MessageChannel(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView", codec, null);
        if (api != null) {
            ch.setMessageHandler(new UrlLauncherHandler(api, 4));
        } else {
            ch.setMessageHandler(null);
        }
    }

    /**
     * Maps 1..5 to state names. Any other input returns the four-character string "null", not a
     * null reference, so callers can concatenate or compare the result without a null check.
     */
    public static String getCaptureStateName(int state) {
        switch (state) {
            case 1: return "PENDING_OPEN";
            case 2: return "OPENING";
            case 3: return "OPEN";
            case 4: return "CLOSING";
            case 5: return "CLOSED";
            default: return "null";
        }
    }

    /**
     * Same pattern for 1..4. writeFlashExif uses it to name, in its warning, a flash state it
     * cannot map.
     */
    public static String getAeStateName(int state) {
        switch (state) {
            case 1: return "UNKNOWN";
            case 2: return "NONE";
            case 3: return "READY";
            case 4: return "FIRED";
            default: return "null";
        }
    }

    /**
     * Maps 1..5 to format names. Zero, negatives and larger values give the text "null".
     */
    public static String getImageFormatName(int format) {
        switch (format) {
            case 1: return "PRIV";
            case 2: return "YUV";
            case 3: return "JPEG";
            case 4: return "JPEG_R";
            case 5: return "RAW";
            default: return "null";
        }
    }

    /**
     * Maps 1..8 to constraint names. Anything else gives the text "null".
     */
    public static String getConstraintTypeName(int constraintType) {
        switch (constraintType) {
            case 1: return "UNKNOWN";
            case 2: return "HORIZONTAL_DIMENSION";
            case 3: return "VERTICAL_DIMENSION";
            case 4: return "LEFT";
            case 5: return "RIGHT";
            case 6: return "TOP";
            case 7: return "BOTTOM";
            case 8: return "BASELINE";
            default: return "null";
        }
    }

    /**
     * The provider's config is fetched again on each call, so the answer reflects whatever config
     * it holds right now.
     */
    public static boolean hasOption(ConfigProvider configProvider, Option option) {
        return configProvider.getConfig().containsOption(option);
    }

    /**
     * Returns true at the first SurfaceProcessingQuirk whose workaroundBySurfaceProcessing() is
     * true, and later quirks are not queried. An empty result returns false. The value from getAll
     * is cast to ArrayList, so a different list type throws ClassCastException.
     */
    public static boolean hasEnabledQuirk(QuirkSet quirkSet) {
        for (SurfaceProcessingQuirk quirk : (ArrayList<SurfaceProcessingQuirk>) quirkSet.getAll(SurfaceProcessingQuirk.class)) {
            if (quirk.workaroundBySurfaceProcessing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The callback goes to the config the provider returns at this moment.
     */
    public static void addCallback(ConfigProvider configProvider, ConfigCallback callback) {
        configProvider.getConfig().applyCallback(callback);
    }

    /**
     * Returns defaultExecutor when the option is absent. The stored value is cast to Executor, so
     * a value of another type throws ClassCastException.
     */
    public static Executor getExecutor(ExecutorConfig executorConfig, DefaultExecutor defaultExecutor) {
        return (Executor) executorConfig.getOptionOrDefault(ExecutorConfig.OPTION_EXECUTOR, defaultExecutor);
    }

    /**
     * Passes null as the default, so callers get null when no default capture config is stored.
     */
    public static DefaultCaptureConfig getDefaultCaptureConfig(ImageConfig captureConfig) {
        return (DefaultCaptureConfig) captureConfig.getOptionOrDefault(ImageConfig.OPTION_DEFAULT_CAPTURE_CONFIG, null);
    }

    /**
     * Uses getOption with no default, unlike getSizeSelector, so an absent option gets whatever
     * Config.getOption does for a missing key.
     */
    public static CaptureTemplate getTemplate(ImageConfig captureConfig) {
        return (CaptureTemplate) captureConfig.getOption(ImageConfig.OPTION_TEMPLATE);
    }

    public static SizeSelector getSizeSelector(ImageConfig captureConfig) {
        return (SizeSelector) captureConfig.getOptionOrDefault(ImageConfig.OPTION_SIZE_SELECTOR, null);
    }

    /**
     * getResolutionSelectorOrNull below reads the same option and differs only by passing null as
     * the default.
     */
    public static ResolutionSelector getResolutionSelector(ImageConfig captureConfig) {
        return (ResolutionSelector) captureConfig.getOption(ImageConfig.OPTION_RESOLUTION_SELECTOR);
    }

    public static ResolutionSelector getResolutionSelectorOrNull(ImageConfig captureConfig) {
        return (ResolutionSelector) captureConfig.getOptionOrDefault(ImageConfig.OPTION_RESOLUTION_SELECTOR, null);
    }

    /**
     * An absent option gives AnalyzerMode.DEFAULT. The getClass() call throws NullPointerException
     * if the option is present but holds null, so null is never returned.
     */
    public static AnalyzerMode getAnalyzerMode(ImageConfig captureConfig) {
        final AnalyzerMode analyzerMode = (AnalyzerMode) captureConfig.getOptionOrDefault(AnalyzerKeys.OPTION_ANALYZER_MODE, AnalyzerMode.DEFAULT);
        analyzerMode.getClass();
        return analyzerMode;
    }

    public static OptionPriority getOptionPriority(ConfigProvider configProvider, Option option) {
        return configProvider.getConfig().getOptionPriority(option);
    }

    /**
     * The stored Integer is unboxed. An absent option gives 0, and a stored null throws
     * NullPointerException while unboxing.
     */
    public static int getTargetRotation(ImageConfig captureConfig) {
        return (int) captureConfig.getOptionOrDefault(ImageConfig.OPTION_TARGET_ROTATION, 0);
    }

    /**
     * Returns the set that getPriorities gives for the option on the provider's current config.
     */
    public static Set getAvailableValues(ConfigProvider configProvider, Option option) {
        return configProvider.getConfig().getPriorities(option);
    }

    public static SurfaceProvider getSurfaceProvider(ImageConfig captureConfig) {
        return (SurfaceProvider) captureConfig.getOptionOrDefault(ImageConfig.OPTION_SURFACE_PROVIDER, null);
    }

    /**
     * An absent option gives 0, as in getTargetRotation, so callers cannot tell an explicit 0 from
     * a missing option.
     */
    public static int getInputFormat(ImageConfig captureConfig) {
        return (int) captureConfig.getOptionOrDefault(ImageConfig.OPTION_INPUT_FORMAT, 0);
    }

    /**
     * When the option is absent, the caller's range is returned as passed, and that range may be
     * null.
     */
    public static Range getTargetFpsRange(ImageConfig captureConfig, Range range) {
        return (Range) captureConfig.getOptionOrDefault(ImageConfig.OPTION_TARGET_FPS_RANGE, range);
    }

    /**
     * Reads the CameraIdConfig key from an ImageConfig with no default. The next method reads the
     * same key from a CameraIdConfig and falls back to the caller's id.
     */
    public static String getPhysicalCameraId(ImageConfig captureConfig) {
        return (String) captureConfig.getOption(CameraIdConfig.OPTION_PHYSICAL_CAMERA_ID);
    }

    public static String getPhysicalCameraIdOrDefault(CameraIdConfig captureConfig, String defaultId) {
        return (String) captureConfig.getOptionOrDefault(CameraIdConfig.OPTION_PHYSICAL_CAMERA_ID, defaultId);
    }

    /**
     * An absent option gives 0, which callers cannot tell apart from a stored 0.
     */
    public static int getBurstCount(ImageConfig captureConfig) {
        return (int) captureConfig.getOptionOrDefault(ImageConfig.OPTION_BURST_COUNT, 0);
    }

    /**
     * Boolean.FALSE as the default means an absent option reads as false. A stored null throws
     * NullPointerException when unboxed.
     */
    public static boolean isZslEnabled(ImageConfig captureConfig) {
        return (boolean) captureConfig.getOptionOrDefault(ImageConfig.OPTION_ZSL, Boolean.FALSE);
    }

    /**
     * Same rule as isZslEnabled: absent reads as false.
     */
    public static boolean isPreviewStabilized(ImageConfig captureConfig) {
        return (boolean) captureConfig.getOptionOrDefault(ImageConfig.OPTION_PREVIEW_STABILIZATION, Boolean.FALSE);
    }

    public static Set getAllOptions(ConfigProvider configProvider) {
        return configProvider.getConfig().listOptions();
    }

    /**
     * A flash state of 1 writes nothing. Other states go through IntEnums.ordinalOf: ordinal 1
     * writes Flash "32", and ordinal 2 writes Flash "0". Ordinal 3 writes LightSource "4" and then
     * Flash "1", because of the three values only 1 has its lowest bit set.
     */
    public static void writeFlashExif(CaptureResult captureResult, ExifWriter exifWriter) {
        final int flashState = captureResult.getFlashState();
        if (flashState != 1) {
            final int flashValue;
            switch (IntEnums.ordinalOf(flashState)) {
                case 1:
                    flashValue = 32;
                    break;
                case 2:
                    flashValue = 0;
                    break;
                case 3:
                    flashValue = 1;
                    break;
                default:
                    // Any other ordinal logs a warning that names the raw state through
                    // getAeStateName, then returns before either attribute is written.
                    Logger.warn("ExifData", "Unknown flash state: ".concat(getAeStateName(flashState)));
                    return;
            }
            if ((flashValue & 1) == 1) {
                exifWriter.setAttribute("LightSource", String.valueOf(4), exifWriter.attributes);
            }
            exifWriter.setAttribute("Flash", String.valueOf(flashValue), exifWriter.attributes);
        }
    }

    /**
     * Each retrieve method fetches the provider's config again and forwards to the matching Config
     * getter: plain, with a default, or at a given priority.
     */
    public static Object retrieveOptionValue(ConfigProvider configProvider, Option option) {
        return configProvider.getConfig().getOption(option);
    }

    public static Object retrieveOptionWithDefault(ConfigProvider configProvider, Option option, Object defaultValue) {
        return configProvider.getConfig().getOptionOrDefault(option, defaultValue);
    }

    public static Object retrieveOptionWithPriority(ConfigProvider configProvider, Option option, OptionPriority priority) {
        return configProvider.getConfig().getOptionWithPriority(option, priority);
    }

    /**
     * inner is compared by reference with Modifiers.EMPTY, so only that shared instance is
     * dropped. outer is never checked and is wrapped even when it is empty. For example, A with
     * Modifiers.EMPTY returns A itself, while A with B gives a CombinedModifier holding A, then B.
     */
    public static Modifier combineModifiers(Modifier outer, Modifier inner) {
        return inner == Modifiers.EMPTY ? outer : new CombinedModifier(outer, inner);
    }
}
