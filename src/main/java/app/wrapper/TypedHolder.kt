/*
 * Wraps one value object together with an integer kind and implements several callback and
 * timeline interfaces on top of it. Each method casts value to the type it needs, so only the
 * methods that match the constructor used will work, and the others throw ClassCastException. Data
 * enters through a constructor that either wraps the caller's object or, for the kind-only
 * constructor, creates an empty container in createValue. The period methods share one list kept
 * sorted by start time: addPeriod inserts into it, findPeriodIndex locates within it, and the
 * lookup and pruning methods depend on that order. The event-queue methods share one map guarded
 * by the holder's lock, while the session methods reach settings through the wrapped client and
 * check that they run on its worker thread.
 */
package app.wrapper

import android.app.ActivityManager
import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.work.impl.WorkDatabase
import appset.AppSetCallbackStub
import appset.AppSetClient
import appset.AppSetServiceProxy
import assertions.Assertions
import audio.AudioRendererHost
import audio.AudioSinkErrorEvent
import base.Preconditions
import broadcast.BroadcastCompat
import call.ServiceCallable
import client.ServiceClient
import client.ServiceConnection
import client.ServiceRequest
import collect.SeekMap
import collect.SeekMapUnseekable
import collections.CompactMap
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.auth.ConfigurationLoader
import com.google.android.gms.internal.measurement.ConfigurationContentLoader
import com.google.android.material.behavior.SwipeDismissBehavior
import dismiss.DismissCallback
import events.AccessTokenAppIdPair
import events.AppEvent
import events.AppEventList
import events.AppEventsQueue
import extractor.ExtractorHolder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import listener.Listener
import measurement.ConfigHolder
import measurement.ConsentSource
import measurement.ConsentType
import measurement.EventLogger
import measurement.MeasurementApp
import measurement.MeasurementClient
import measurement.MeasurementListener
import measurement.MeasurementService
import measurement.MeasurementUtils
import app.support.Format
import app.support.InteropHelpers
import app.support.MediaTrack
import app.support.MimeTypes
import org.json.JSONException
import org.json.JSONObject
import parcel.SafeParcelWriter
import playback.PlaybackPeriod
import registration.ListenerRegistration
import remote.RemoteServiceProxy
import renderer.RendererManager
import safeparcel.ParcelServiceProxy
import safeparcel.SafeParcelClient
import safety.AppEventsChecks
import settings.AppContext
import settings.AppSettings
import source.MediaSourceEvents
import source.MediaSourceListener
import source.TrackList
import store.ValueStore
import tasks.TaskCompletionSource
import text.SeekMapSource
import timeline.PeriodTimeline
import util.LogUtil
import util.Util
import work.RunnableTask

/**
 * kind is mutable while value is fixed at construction; loadConfigMap, toString, logEvent and
 * accept branch on kind, while the other methods only cast value.
 */
class TypedHolder(@JvmField var kind: Int, @JvmField val value: Any?) :
    MediaSourceListener,
    SeekMapSource,
    DismissCallback,
    ServiceCallable,
    MeasurementListener,
    PeriodTimeline {

    /**
     * Only this constructor builds its own value; every other constructor stores the argument it
     * is given under a fixed kind.
     */
    constructor(kind: Int) : this(kind, createValue(kind))

    constructor(host: AudioRendererHost?) : this(1, host)

    constructor(holder: ExtractorHolder?) : this(2, holder)

    constructor(manager: RendererManager?) : this(3, manager)

    /**
     * The null check runs after delegation, so it inspects the argument that has already been
     * stored as value.
     */
    constructor(configHolder: ConfigHolder?) : this(20, configHolder) {
        Preconditions.checkNotNull(configHolder)
    }

    constructor(location: Location?) : this(17, location)

    constructor(workDatabase: WorkDatabase) : this(10, workDatabase)

    constructor(activity: SignInHubActivity?) : this(13, activity)

    constructor(loader: ClassLoader) : this(9, loader)

    /**
     * Sets big-endian order on the caller's own buffer, not a copy, so readUnsignedInt reads the
     * high byte first and other users of that buffer see the changed order too.
     */
    constructor(buffer: ByteBuffer) : this(0, buffer) {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Copies the given entries into a fresh EnumMap rather than keeping the argument, so later
     * setConsent calls never alter the caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) :
        this(19, EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)) {
        @Suppress("UNCHECKED_CAST")
        (value as EnumMap<ConsentType, ConsentSource>).putAll(map)
    }

    /**
     * Treats a completed media-source event as a request to keep loading and hands the manager
     * itself to its callback.
     */
    override fun onEventComplete(source: MediaSourceEvents) {
        val manager = value as RendererManager
        manager.callback.onContinueLoading(manager)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removePeriodsBefore(time: Long) {
        // Periods are kept sorted by start; the last one starting at or before time may still be in
        // effect, so it stays: starts 0, 10, 20 at time 15 give n = 1 and drop only the first.
        val n = findPeriodIndex(time) - 1
        // n is 0 or less when at most one period has started, so nothing is removed then;
        // subList(0, n).clear() removes the entries from the backing list in place.
        if (n > 0) {
            (value as ArrayList<PlaybackPeriod>).subList(0, n).clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPeriodAt(time: Long): SeekMap {
        // index counts the periods whose start is at or before time, so index - 1 is the latest
        // period that has already started.
        val index = findPeriodIndex(time)
        // No period has started yet, so there is nothing to seek in.
        if (index == 0) {
            return SeekMapUnseekable.EMPTY
        } else {
            val list = value as ArrayList<PlaybackPeriod>
            val n = index - 1
            val period = list[n]
            val end = period.endTime
            // An end of -9223372036854775807 is treated as open-ended; otherwise the period covers
            // only times before its end, e.g. start 10 and end 20 at time 20 give EMPTY.
            return if (end == -9223372036854775807L || time < end) period.content else SeekMapUnseekable.EMPTY
        }
    }

    /**
     * Keeps the list sorted by start and returns whether the new period is the one in effect at
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun addPeriod(period: PlaybackPeriod, time: Long): Boolean {
        val start = period.startTime
        // An unset start is rejected because the insertion position depends on comparing starts.
        Assertions.checkArgument(start != -9223372036854775807L)
        val list = value as ArrayList<PlaybackPeriod>
        // active starts as true only when time falls within [start, end), with an unset end
        // counting as open.
        var active = start <= time && (period.endTime == -9223372036854775807L || time < period.endTime)
        // Scans from the back, so a new period whose start equals an existing one goes after it.
        // Example: starts 0, 10, 20, adding an open-ended start 15 at time 25: index 2 (20 <= 25)
        // clears active, then index 1 (15 >= 10) inserts at 2 and returns false.
        for (n in list.size - 1 downTo 0) {
            if (start >= list[n].startTime) {
                list.add(n + 1, period)
                return active
            }
            // a later-inserted period already covers the given time
            if (list[n].startTime <= time) {
                active = false
            }
        }
        // Reached only when the list is empty or the new start is earlier than every existing
        // start.
        list.add(0, period)
        return active
    }

    /**
     * Returns the start of the period in effect at time, or that period's end once it has run out;
     * before the first start, or when the list is empty, it returns the unset value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSwitchTime(time: Long): Long {
        val list = value as ArrayList<PlaybackPeriod>
        if (list.isEmpty() || time < list[0].startTime) {
            return -9223372036854775807L
        }
        for (i in 1 until list.size) {
            val start = list[i].startTime
            // A period that starts exactly at time takes precedence over the one before it.
            if (time == start) return start
            if (time < start) {
                val period = list[i - 1]
                val end = period.endTime
                // Example: starts 0 (end 5) and 10 at time 7 return 5, the end of the period that
                // has already run out.
                return if (end == -9223372036854775807L || end > time) period.startTime else end
            }
        }
        // time is at or past the last start, so the last period decides the result.
        val period = Preconditions.lastElement(list) as PlaybackPeriod
        val end = period.endTime
        return if (end == -9223372036854775807L || time < end) period.startTime else end
    }

    /**
     * Returns the next time after time at which the active period changes, or Long.MIN_VALUE when
     * no change lies ahead, including when the list is empty.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getNextSwitchTime(time: Long): Long {
        val list = value as ArrayList<PlaybackPeriod>
        if (list.isEmpty()) return Long.MIN_VALUE
        if (time < list[0].startTime) return list[0].startTime
        for (i in 1 until list.size) {
            val period = list[i]
            if (time < period.startTime) {
                val end = list[i - 1].endTime
                // Example: starts 0 (end 5) and 10 at time 2 return 5, because the first period
                // ends before the next one starts; at time 6 the result is 10.
                return if (end != -9223372036854775807L && end > time && end < period.startTime) end else period.startTime
            }
        }
        val period = Preconditions.lastElement(list) as PlaybackPeriod
        val end = period.endTime
        return if (end == -9223372036854775807L || time >= end) Long.MIN_VALUE else end
    }

    /**
     * Empties whatever list value holds, so the period methods afterwards see no periods at all.
     */
    @Suppress("UNCHECKED_CAST")
    override fun clear() {
        (value as ArrayList<Any>).clear()
    }

    /**
     * Linear scan that returns the index of the first period starting after time, which is also
     * the count of periods started at or before it; list.size means all of them have started.
     * Example: starts 0, 10, 20 at time 10 give 2.
     */
    @Suppress("UNCHECKED_CAST")
    fun findPeriodIndex(time: Long): Int {
        val list = value as ArrayList<PlaybackPeriod>
        for (i in list.indices) {
            if (time < list[i].startTime) return i
        }
        return list.size
    }

    /**
     * Returns an orFlags value whose first argument is 4 for recognised image types usable on this
     * SDK, 1 for other image types, and 0 when there is no MIME type or it is not an image.
     */
    fun getImageFormatSupport(format: Format): Int {
        val mime = format.mimeType
        if (mime != null && MimeTypes.isImage(mime)) {
            val sdkInt = Util.sdkInt
            var imgCase = -1
            // Strings are first mapped to small case numbers so that the SDK checks below can
            // share branches.
            when (mime) {
                "image/avif" -> imgCase = 0
                "image/heic" -> imgCase = 1
                "image/heif" -> imgCase = 2
                "image/jpeg" -> imgCase = 3
                "image/webp" -> imgCase = 4
                "image/bmp" -> imgCase = 5
                "image/png" -> imgCase = 6
                else -> {}
            }
            when (imgCase) {
                0 -> {
                    if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return InteropHelpers.orFlags(4, 0, 0, 0) // AVIF needs API 34+
                }
                1, 2 -> {
                    if (sdkInt >= Build.VERSION_CODES.O) return InteropHelpers.orFlags(4, 0, 0, 0) // HEIC/HEIF needs API 26+
                }
                3, 4, 5, 6 -> return InteropHelpers.orFlags(4, 0, 0, 0)
                else -> {}
            }
            // Reached for unrecognised image types and for AVIF or HEIC/HEIF on too-low SDKs, e.g.
            // image/avif on API 33.
            return InteropHelpers.orFlags(1, 0, 0, 0)
        }
        return InteropHelpers.orFlags(0, 0, 0, 0)
    }

    /**
     * Slides the view a full width off screen and makes it transparent; the return value tells the
     * caller whether anything moved.
     */
    override fun slideOutView(view: View): Boolean {
        // A view that the behaviour will not dismiss is left untouched.
        if (!(value as SwipeDismissBehavior<*>).canSwipeDismissView(view)) {
            return false
        }
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val dir = (value as SwipeDismissBehavior<*>).swipeDirection
        // Direction 0 under RTL or direction 1 under LTR slides left by the negative width; every
        // other combination slides right.
        view.offsetLeftAndRight(if (dir == 0 && isRtl || dir == 1 && !isRtl) -view.width else view.width)
        view.alpha = 0.0F
        return true
    }

    /**
     * Reads key/value rows, taking column 0 as key and column 1 as value; kind 16 queries the
     * resolver directly, while any other kind goes through an unstable provider client, logs each
     * failure and falls back to an empty map.
     */
    fun loadConfigMap(): Any? {
        when (kind) {
            16 -> {
                val src = value as ConfigurationLoader
                val cursor: Cursor = src.resolver.query(src.uri, ConfigurationLoader.PROJECTION, null, null, null)
                    ?: return Collections.emptyMap<Any, Any>()
                try {
                    val rowCount = cursor.count
                    if (rowCount == 0) return Collections.emptyMap<Any, Any>()
                    // Above 256 rows a HashMap with load factor 1.0 is presized to the row count;
                    // smaller results use a CompactMap sized to the row count.
                    val map: MutableMap<String?, String?> = if (rowCount > 256) HashMap(rowCount, 1.0F)
                             else CompactMap(rowCount)
                    // A duplicate key keeps the value from the last row read.
                    while (cursor.moveToNext()) map[cursor.getString(0)] = cursor.getString(1)
                    return map
                } finally {
                    // The finally block closes the cursor on both return paths and on exceptions.
                    cursor.close()
                }
            }
            else -> {
                val src = value as ConfigurationContentLoader
                // An unstable client means a provider that dies surfaces here as a RemoteException
                // or a short read, which the code below handles with defaults.
                val client = src.resolver.acquireUnstableContentProviderClient(src.uri) ?: run {
                    Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values")
                    return Collections.emptyMap<Any, Any>()
                }
                try {
                    val cursor = client.query(src.uri, ConfigurationContentLoader.PROJECTION, null, null, null)
                    if (cursor == null) {
                        Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values")
                        return Collections.emptyMap<Any, Any>()
                    }
                    try {
                        val rowCount = cursor.count
                        if (rowCount == 0) return Collections.emptyMap<Any, Any>()
                        val map: MutableMap<String?, String?> = if (rowCount > 256) HashMap(rowCount, 1.0F)
                                 else CompactMap(rowCount)
                        while (cursor.moveToNext()) map[cursor.getString(0)] = cursor.getString(1)
                        // If moveToNext stopped before the end, the partial map is dropped in
                        // favour of an empty one.
                        return if (cursor.isAfterLast) map else {
                            Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values")
                            Collections.emptyMap<Any, Any>()
                        }
                    } finally {
                        cursor.close()
                    }
                } catch (e: RemoteException) {
                    Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e)
                    return Collections.emptyMap<Any, Any>()
                } finally {
                    // Released on every exit, including the early returns inside the try block.
                    client.release()
                }
            }
        }
    }

    /**
     * Translates an integer code into a ConsentSource and stores it for the type; any unlisted
     * code stores UNSET rather than leaving the entry absent.
     */
    fun setConsentFromCode(consentType: ConsentType, code: Int) {
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0   -> ConsentSource.API
            30  -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        @Suppress("UNCHECKED_CAST") (value as EnumMap<ConsentType, ConsentSource?>).put(consentType, source)
    }

    /**
     * Overwrites any earlier source for the type; value must be the EnumMap from kind 19 or the
     * map constructor.
     */
    fun setConsent(consentType: ConsentType, consentSource: ConsentSource) {
        @Suppress("UNCHECKED_CAST") (value as EnumMap<ConsentType, ConsentSource?>).put(consentType, consentSource)
    }

    override fun toString(): String {
        when (kind) {
            19 -> {
                // Kind 19 serialises as the character 1 followed by one code per ConsentType in
                // enum declaration order, with absent entries written as UNSET's code.
                val sb = StringBuilder("1")
                val entries = ConsentType.values()
                for (consentType in entries) {
                    @Suppress("UNCHECKED_CAST")
                    val consentSource = (value as EnumMap<ConsentType, ConsentSource?>)[consentType] ?: ConsentSource.UNSET
                    sb.append(consentSource.code)
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Checks that it is on the worker thread; getMyMemoryState fills a RunningAppProcessInfo for
     * this process, and its importance decides the foreground test.
     */
    fun detectAppForeground() {
        val holder = value as MeasurementClient
        holder.checkOnWorkerThread()
        val measurementApp = holder.app as MeasurementApp
        val sessionSettings = measurementApp.settings
        MeasurementApp.ensureInitialized(sessionSettings)
        // The new-session flag is set on timeout even in the background; the session starts now
        // only when the process is foreground, otherwise later via handleSessionUpdate.
        if (sessionSettings.hasSessionTimedOut(System.currentTimeMillis())) {
            sessionSettings.startNewSession.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = measurementApp.logger
                MeasurementApp.ensureReady(logger)
                logger.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Records activity at time; on timeout it marks a new session and resets the session tracker,
     * then starts a session whenever the flag is set, including a flag left set by
     * detectAppForeground.
     */
    fun handleSessionUpdate(time: Long, flag: Boolean) {
        val holder = value as MeasurementClient
        holder.checkOnWorkerThread()
        holder.checkInitialized()
        val measurementApp = holder.app as MeasurementApp
        val sessionSettings = measurementApp.settings
        MeasurementApp.ensureInitialized(sessionSettings)
        val timedOut = sessionSettings.hasSessionTimedOut(time)
        if (timedOut) {
            sessionSettings.startNewSession.set(true)
            measurementApp.sessionTracker().reset()
        }
        // Updated before startSession, which sets it again to the same time when a session starts.
        sessionSettings.lastActivityTime.set(time)
        if (sessionSettings.startNewSession.get()) {
            startSession(time)
        }
    }

    /**
     * Does nothing when the app is disabled, leaving startNewSession as it was, so a later
     * handleSessionUpdate can try again.
     */
    fun startSession(timeMillis: Long) {
        val holder = value as MeasurementClient
        holder.checkOnWorkerThread()
        val measurementApp = holder.app as MeasurementApp
        if (measurementApp.isEnabled()) {
            val settings = measurementApp.settings
            MeasurementApp.ensureInitialized(settings)
            settings.lastActivityTime.set(timeMillis)
            val elapsed = SystemClock.elapsedRealtime()
            val logger = measurementApp.logger
            MeasurementApp.ensureReady(logger)
            logger.verbose.logValue(elapsed, "Session started, time")
            // The session id is the start time in whole seconds, e.g. 12345678 ms gives 12345; it
            // is set as the _sid user property, stored, and sent with the _s event.
            val seconds = timeMillis / 1000L
            val eventLogger = measurementApp.eventLogger
            MeasurementApp.ensureNotNull(eventLogger)
            eventLogger.setUserProperty(timeMillis, seconds, "auto", "_sid")
            settings.sessionId.set(seconds)
            // Clearing the flag stops handleSessionUpdate from starting another session until the
            // next timeout.
            settings.startNewSession.set(false)
            val sidBundle = Bundle()
            sidBundle.putLong("_sid", seconds)
            eventLogger.logEventAt(timeMillis, sidBundle, "auto", "_s")
            val ffr = settings.ffr.get()
            // The _ssr event carrying the stored _ffr value is logged only when that value is
            // non-empty.
            if (!TextUtils.isEmpty(ffr)) {
                val bundle = Bundle()
                bundle.putString("_ffr", ffr)
                eventLogger.logEventAt(timeMillis, bundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Only status 200, 204 or 304 with no error counts as success, and success marks the link as
     * retrieved even if the body later proves empty or invalid.
     */
    override fun onRequestComplete(url: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        val app = value as MeasurementApp
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val settings = app.settings
            MeasurementApp.ensureInitialized(settings)
            settings.deepLinkRetrieved.set(true)
            val logger = app.logger
            if (response == null || response.isEmpty()) {
                MeasurementApp.ensureReady(logger)
                logger.debug.log("Deferred Deep Link response empty.")
                return
            }
            val body = String(response)
            val deepLink: String
            val gclid: String
            val gbraid: String
            val gadSource: String
            val timestamp: Double
            val bundle: Bundle
            val utils: MeasurementUtils
            try {
                // Missing keys fall back to empty strings and a 0.0 timestamp, so only an absent
                // or empty deeplink ends processing here.
                val json = JSONObject(body)
                deepLink = json.optString("deeplink", "")
                if (TextUtils.isEmpty(deepLink)) {
                    MeasurementApp.ensureReady(logger)
                    logger.debug.log("Deferred Deep Link is empty.")
                    return
                }
                gclid = json.optString("gclid", "")
                gbraid = json.optString("gbraid", "")
                gadSource = json.optString("gad_source", "")
                timestamp = json.optDouble("timestamp", 0.0)
                bundle = Bundle()
                utils = app.utils
                MeasurementApp.ensureInitialized(utils)
            } catch (e: JSONException) {
                MeasurementApp.ensureReady(logger)
                logger.error.logValue(e, "Failed to parse the Deferred Deep Link response. exception")
                return
            }
            val utilsApp = utils.app as MeasurementApp
            if (!TextUtils.isEmpty(deepLink)) {
                val context = utilsApp.context
                // The link is accepted only if some activity can handle ACTION_VIEW for it;
                // otherwise the validation warning further down is logged.
                val activities: List<ResolveInfo>? = context.packageManager
                    .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), 0)
                if (activities != null && !activities.isEmpty()) {
                    if (!TextUtils.isEmpty(gbraid)) {
                        bundle.putString("gbraid", gbraid)
                    }
                    if (!TextUtils.isEmpty(gadSource)) {
                        bundle.putString("gad_source", gadSource)
                    }
                    // gclid is always added, even when empty, while gbraid and gad_source are
                    // added only when present.
                    bundle.putString("gclid", gclid)
                    bundle.putString("_cis", "ddp")
                    app.eventLogger.logEvent(bundle, "auto", "_cmp")
                    if (TextUtils.isEmpty(deepLink)) {
                        return
                    }
                    try {
                        val editor: SharedPreferences.Editor = context
                            .getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit()
                        editor.putString("deeplink", deepLink)
                        // The double timestamp is stored as its raw bit pattern in a long
                        // preference, so it has to be read back with longBitsToDouble.
                        editor.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                        // commit writes synchronously; if it reports failure, no broadcast is
                        // sent.
                        if (!editor.commit()) {
                            return
                        }
                    } catch (e: RuntimeException) {
                        val utilsLogger = utilsApp.logger
                        MeasurementApp.ensureReady(utilsLogger)
                        utilsLogger.error.logValue(e, "Failed to persist Deferred Deep Link. exception")
                        return
                    }
                    val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                    // Below API 34 a plain broadcast is sent; from API 34 on it goes through
                    // BroadcastCompat with configured options.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        context.sendBroadcast(intent)
                        return
                    }
                    BroadcastCompat.sendBroadcast(context, intent, BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle())
                    return
                }
            }
            MeasurementApp.ensureReady(logger)
            logger.warn.logTriple("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
            return
        }
        // Reached for any non-success status or whenever an error was passed.
        val logger = app.logger
        MeasurementApp.ensureReady(logger)
        logger.warn.logPair(status, error, "Network Request for Deferred Deep Link failed. response, exception")
    }

    /**
     * Kind 22 wraps an EventLogger and logs an _err event locally, rejecting any call that names a
     * package; other kinds wrap a MeasurementService and hand the event to its worker as a
     * RunnableTask built around this holder, or log an error when no package is given.
     */
    fun logEvent(bundle: Bundle?, packageName: String?, eventName: String?) {
        when (kind) {
            22 -> {
                if (!TextUtils.isEmpty(packageName)) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                val logger = value as EventLogger
                logger.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
            }
            else -> {
                if (TextUtils.isEmpty(packageName)) {
                    val serviceApp = (value as MeasurementService).app
                    if (serviceApp != null) {
                        val logger = serviceApp.logger
                        MeasurementApp.ensureReady(logger)
                        logger.error.logValue(eventName, "AppId not known when logging event")
                    }
                } else {
                    (value as MeasurementService).scheduler().runOnWorker(
                        RunnableTask(
                            this,
                            packageName,
                            eventName,
                            bundle,
                            11
                        )
                    )
                }
            }
        }
    }

    /**
     * Kind 14 sends value, a possibly null request, as a one-way transaction and completes the
     * task at once; other kinds send a callback built around the task, which leaves completing it
     * to that callback.
     */
    override fun accept(connection: ServiceConnection, result: Any?) {
        when (kind) {
            14 -> {
                val client: ServiceClient = connection as SafeParcelClient
                @Suppress("UNCHECKED_CAST")
                val task = result as TaskCompletionSource<Any?>
                val proxy: RemoteServiceProxy = client.getService() as ParcelServiceProxy
                val request: Parcelable? = value as ServiceRequest?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                // A leading 0 or 1 tells the receiver whether a request object follows.
                if (request == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    request.writeToParcel(parcel, 0)
                }
                try {
                    // one-way call, no reply parcel
                    proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    parcel.recycle()
                }
                // The task completes as soon as transact returns, without waiting for the service
                // to act.
                task.setResult(null)
            }
            else -> {
                val client: ServiceClient = connection as AppSetClient
                val task = result as TaskCompletionSource<*>
                val service = client.getService() as AppSetServiceProxy
                val callback = AppSetCallbackStub(task)
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
                // present flag followed by an empty request object
                parcel.writeInt(1)
                SafeParcelWriter.finishHeader(parcel, SafeParcelWriter.beginHeader(parcel, 20293))
                parcel.writeStrongBinder(callback)
                val reply = Parcel.obtain()
                try {
                    service.remote.transact(1, parcel, reply, 0)
                    // readException rethrows any exception the service wrote into the reply; both
                    // parcels are recycled in the finally block either way.
                    reply.readException()
                } finally {
                    parcel.recycle()
                    reply.recycle()
                }
            }
        }
    }

    /**
     * Merges every per-key event list into this holder's queues; when the checks report the list
     * as disabled, or reading its entries throws, nothing is added.
     */
    @Synchronized
    fun addAll(eventList: AppEventList) {
        val disabled = AppEventsChecks.isDisabled(eventList)
        var entries: Set<Map.Entry<*, *>>? = null
        if (!disabled) {
            try {
                entries = eventList.events.entries
            } catch (e: Throwable) {
                AppEventsChecks.handleThrowable(eventList, e)
            }
        }
        // entries stays null on either failure path, and the elvis return then leaves the method.
        for (entry in entries ?: return) {
            val queue = getOrCreateQueue(entry.key as AccessTokenAppIdPair)
            // Events for a key whose queue cannot be created are dropped without notice.
            if (queue != null) {
                @Suppress("UNCHECKED_CAST")
                for (event in entry.value as List<AppEvent>) {
                    queue.addEvent(event)
                }
            }
        }
    }

    /**
     * Takes the same lock as addAll, so a lookup never sees a queue that is only half inserted
     * into the map.
     */
    @Synchronized
    fun getQueue(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventsQueue? {
        return (value as HashMap<*, *>)[accessTokenAppIdPair] as AppEventsQueue?
    }

    /**
     * Sums eventCount over every queue while holding the holder's lock.
     */
    @Synchronized
    fun countEvents(): Int {
        var total = 0
        @Suppress("UNCHECKED_CAST")
        for (queue in (value as HashMap<Any?, AppEventsQueue>).values) {
            total += queue.eventCount()
        }
        return total
    }

    /**
     * Returns the existing queue, or creates one only when advertising info is available; null
     * means no queue exists and none could be made.
     */
    @Synchronized
    fun getOrCreateQueue(pair: AccessTokenAppIdPair): AppEventsQueue? {
        @Suppress("UNCHECKED_CAST")
        val stateMap = value as HashMap<AccessTokenAppIdPair, AppEventsQueue>
        var queue = stateMap[pair]
        if (queue == null) {
            val context = AppContext.get()
            val advertisingInfo = AppSettings.getAdvertisingInfo(context)
            if (advertisingInfo != null) {
                val id = AppSettings.getDeviceId(context)
                queue = AppEventsQueue(advertisingInfo, id)
            }
        }
        if (queue == null) {
            return null
        }
        // Also runs for a queue that already exists, which leaves the map unchanged.
        stateMap[pair] = queue
        return queue
    }

    /**
     * Returns the live key view of the HashMap rather than a copy, so later additions show through
     * after the lock is released.
     */
    @Synchronized
    fun keys(): Set<*> {
        return (value as HashMap<*, *>).keys
    }

    /**
     * Logs the error, then posts an AudioSinkErrorEvent to the dispatcher's handler if one is set;
     * without a handler the error is only logged.
     */
    fun onAudioSinkError(exception: Exception) {
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", exception)
        val dispatcher = (value as AudioRendererHost).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioSinkErrorEvent(dispatcher, exception, 1))
        }
    }

    fun onRendererPrepared() {
        val manager = value as RendererManager
        // wait until every renderer has finished preparing
        if (--manager.pendingCount > 0) {
            return
        }
        // Two passes over the renderers: the first sizes the array and the second copies the
        // groups in renderer order, so A with 2 groups and B with 1 gives [A0, A1, B0].
        var total = 0
        for (renderer in manager.renderers) {
            renderer.assertPrepared()
            total += renderer.trackGroups.length
        }
        val groups = arrayOfNulls<MediaTrack>(total)
        var index = 0
        for (renderer in manager.renderers) {
            renderer.assertPrepared()
            val count = renderer.trackGroups.length
            var i = 0
            while (i < count) {
                renderer.assertPrepared()
                groups[index] = renderer.trackGroups.get(i)
                i++
                index++
            }
        }
        // The callback fires only after trackGroups is assigned, so it can read the combined list.
        manager.trackGroups = TrackList(groups)
        manager.callback.onPrepared(manager)
    }

    /**
     * Reads four bytes in the buffer's order (big-endian via the buffer constructor) and widens
     * them without sign extension: bytes FF FF FF FE read as -2 and become 4294967294.
     */
    fun readUnsignedInt(): Long {
        return (value as ByteBuffer).int.toLong() and 0xffffffffL
    }

    /**
     * Listeners match by identity, not equals; each match is marked released before removal, and
     * iterating the CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
     * throw.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeListener(listener: Listener) {
        for (registration in value as CopyOnWriteArrayList<ListenerRegistration>) {
            if (registration.listener === listener) {
                registration.released = true
                (value as CopyOnWriteArrayList<ListenerRegistration>).remove(registration)
            }
        }
    }

    /**
     * Advances the position by count without reading; Buffer.position throws
     * IllegalArgumentException if the result is negative or past the limit.
     */
    fun skip(count: Int) {
        val buffer = value as ByteBuffer
        (buffer as Buffer).position(buffer.position() + count)
    }

    companion object {
        /**
         * Kinds 11, 6, 7 and 19 get the empty container that their methods cast to, kind 12 gets
         * null, and every other kind gets a ValueStore(0).
         */
        private fun createValue(kind: Int): Any? = when (kind) {
            11 -> HashMap<Any, Any>()
            12 -> null
            6 -> ArrayList<Any>()
            7 -> CopyOnWriteArrayList<Any>()
            19 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> ValueStore(0)
        }
    }
}
