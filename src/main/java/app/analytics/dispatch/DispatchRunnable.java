/*
 * Packs many small, unrelated jobs into one Runnable. A constructor stores an integer kind and
 * three untyped slots, and run switches on kind, casting each slot to the type that branch
 * expects. Branches reach one another only through the objects they are given: kind 2 builds and
 * posts a kind 1 runnable, and kind 14 publishes its answer through a shared AtomicReference that
 * it notifies on. The measurement branches share one pattern: check consent or flags, call the
 * engine, database or bound service, log failures instead of throwing, and complete the client
 * request only on success. A caller who pairs a kind with objects of the wrong types gets a
 * ClassCastException when run executes.
 */
package app.analytics.dispatch;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import base.Component;

import binder.BaseProxy;

import callbacks.Consumer;

import channel.ReplyCallback;

import checks.Checks;

import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.EesConfig;
import com.google.android.gms.internal.measurement.EesEvent;
import com.google.android.gms.internal.measurement.EesException;
import com.google.android.gms.internal.measurement.EesRuntime;
import com.google.android.gms.internal.measurement.IInstallReferrerService;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.internal.measurement.ParcelHelper;

import crash.Report;

import events.EventEdits;

import fonts.Listener;

import fragments.FragmentState;

import futures.BoolFuture;

import guards.Guard;

import helpers.NameMapper;
import helpers.TaskHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jobs.JobRunner;

import lifecycle.LifecycleCallback;

import measurement.AppMetadata;
import measurement.Backoff;
import measurement.BatchResult;
import measurement.ConditionalProperty;
import measurement.ConfigFlag;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.Database;
import measurement.EventLogger;
import measurement.EventNames;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.EventUtils;
import measurement.FeatureFlags;
import measurement.Flags;
import measurement.LogChannel;
import measurement.Logger;
import measurement.MeasurementApp;
import measurement.MeasurementEngine;
import measurement.MeasurementService;
import measurement.QueuedBatch;
import measurement.ResultSender;
import measurement.Scheduler;
import measurement.ServiceClient;
import measurement.ServiceImpl;
import measurement.SessionSettings;
import measurement.UserAttribute;

import messaging.CloudMessage;
import messaging.CountDownListener;
import messaging.DirectExecutor;
import messaging.MessengerClient;

import plugin.PluginBinding;

import referrer.ReferrerRequest;

import reply.ReplyHandler;

import reports.ReportQueue;

import requests.ClientRequest;
import requests.ClientResponse;

import state.StateChange;
import state.StateHolder;

import tasks.Task;
import tasks.TaskSource;

import text.Holder;

import transport.ChannelHolder;
import transport.RequestKey;
import transport.RequestTracker;

import views.ViewCallback;

/**
 * Runnable whose work is selected by {@code kind}; the three object slots hold the inputs for that work.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch run takes. Values 0 through 20 each have a case, and any other value
     * falls to the default branch, which applies a state change. The field is not final, so it can
     * be changed before run.
     */
    public int kind;
    /**
     * The meaning of each slot depends on kind. For kind 18, first is the ReportQueue, second the
     * Report and third the TaskSource; for kind 10, first is the ServiceImpl, second the event and
     * third the metadata.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds a kind 18 runnable through the four-argument constructor, so the queue, report and
     * task source land in first, second and third in that order.
     */
    public DispatchRunnable(ReportQueue reportQueue, Report report, TaskSource taskSource) {
        this(reportQueue, report, taskSource, 18);
    }

    /**
     * Kind 14 work. It asks the bound measurement service for the app instance id and leaves the
     * answer in the AtomicReference held in second. first must be a ServiceClient and third the
     * AppMetadata. When the service is missing or throws, the reference keeps whatever value it
     * had before.
     */
    private final void fetchAppInstanceId() {
        AtomicReference result = (AtomicReference) this.second;
        // The whole body holds the reference's monitor because notify in the finally block may
        // only be called by the thread that owns that monitor; without it notify throws
        // IllegalMonitorStateException.
        synchronized (result) {
            try {
                ServiceClient client = (ServiceClient) first;
                MeasurementApp app = (MeasurementApp) client.app;
                SessionSettings settings = app.settings;
                MeasurementApp.ensureInitialized(settings);
                // Consent decides the path. If analytics storage is granted, the service is
                // queried. If it is denied, the id cached in the event logger and the persisted
                // copy are both cleared, and the result is set to null.
                if (settings.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementService service = client.service;
                    // With no bound service, an error is logged and the method returns without
                    // setting the result; the finally block still notifies.
                    if (service == null) {
                        Logger logger = app.logger;
                        MeasurementApp.ensureReady(logger);
                        logger.error.log("Failed to get app instance id");
                        return;
                    }
                    AppMetadata metadata = (AppMetadata) third;
                    Guard.requireNonNull(metadata);
                    // The service's answer is stored first and then read back. A null answer
                    // leaves the reference at null and skips both caches.
                    result.set(service.getAppInstanceId(metadata));
                    String appInstanceId = (String) result.get();
                    if (appInstanceId != null) {
                        EventLogger eventLogger = ((MeasurementApp) client.app).eventLogger;
                        MeasurementApp.ensureNotNull(eventLogger);
                        // The id is kept in two places, the event logger's in-memory value and the
                        // settings store, and both are given the same value.
                        eventLogger.appInstanceId.set(appInstanceId);
                        SessionSettings storedSettings = app.settings;
                        MeasurementApp.ensureInitialized(storedSettings);
                        storedSettings.appIdStore.save(appInstanceId);
                    }
                    // The request is completed only on the granted path after the service
                    // answered, even if that answer was null. It is not completed on denial, on a
                    // missing service or on an exception.
                    client.completeRequest();
                    return;
                }
                Logger logger = app.logger;
                MeasurementApp.ensureReady(logger);
                logger.debug.log("Analytics storage consent denied; will not get app instance id");
                EventLogger eventLogger = ((MeasurementApp) client.app).eventLogger;
                MeasurementApp.ensureNotNull(eventLogger);
                eventLogger.appInstanceId.set(null);
                SessionSettings storedSettings = app.settings;
                MeasurementApp.ensureInitialized(storedSettings);
                storedSettings.appIdStore.save(null);
                result.set(null);
            } catch (RemoteException ex) {
                Logger logger = ((MeasurementApp) ((ServiceClient) first).app).logger;
                MeasurementApp.ensureReady(logger);
                logger.error.logValue(ex, "Failed to get app instance id");
            } finally {
                // Wakes the thread waiting for the app instance id, whatever the outcome.
                result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 hands the typeface in third to the listener registered on the holder
                    // in second. If no listener is set, the typeface is dropped.
                    Holder holder = (Holder) this.second;
                    Typeface typeface = (Typeface) third;
                    Listener listener = holder.listener;
                    if (listener != null) {
                        listener.onTypefaceLoaded(typeface);
                    }
                    return;
                }
            case 1:
                ((Consumer) this.second).accept(third);
                return;
            case 2:
                {
                    // Kind 2 runs the Callable in second on the current thread and then hands its
                    // result to the Consumer in third on the Handler in first. Any exception from
                    // call is swallowed, and the consumer then receives null.
                    Object value = null;
                    try {
                        value = ((Callable) this.second).call();
                    } catch (Exception ignored) {}
                    Consumer consumer = (Consumer) third;
                    ((Handler) first).post(new DispatchRunnable(this, consumer, value, 1));
                    return;
                }
            case 3:
                {
                    // success starts as true, so a future that fails or an interrupted wait is
                    // still reported to the tracker as success.
                    boolean success = true;
                    try {
                        // get blocks the current thread until the future in first completes.
                        success = ((BoolFuture) first).get();
                    } catch (InterruptedException | ExecutionException ignored) {}
                    ((RequestTracker) this.second).onComplete((ClientRequest) third, success);
                    return;
                }
            case 4:
                {
                    ((ChannelHolder) this.second).channel.send((RequestKey) third, (ClientResponse) first);
                    return;
                }
            case 5:
                {
                    // Kind 5 acknowledges a received message. The message id is read from
                    // "google.message_id", with "message_id" as the fallback. If neither yields a
                    // non-empty id, an already completed task with a null result is used.
                    // Otherwise a bundle is sent through the messenger client with code 2.
                    CloudMessage message = (CloudMessage) third;
                    Intent intent = message.intent;
                    String messageId = intent.getStringExtra("google.message_id");
                    Task task;
                    // For example, an intent carrying only "message_id" with value "abc" passes
                    // the check and is sent. An intent with neither extra gives null, which
                    // TextUtils.isEmpty treats as empty.
                    if (TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId)) {
                        task = TaskHelper.forResult(null);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent messageIntent = message.intent;
                        // The id is read again with the same fallback so the bundle carries the
                        // same value that passed the emptiness check.
                        String storedMessageId = messageIntent.getStringExtra("google.message_id");
                        bundle.putString("google.message_id",
                                storedMessageId == null ? messageIntent.getStringExtra("message_id") : storedMessageId);
                        Intent productIntent = message.intent;
                        Integer productId;
                        // hasExtra keeps a missing product id out of the bundle rather than
                        // writing it as 0. The 0 default is returned only when the extra exists
                        // but is not an int.
                        if (productIntent.hasExtra("google.product_id")) {
                            productId = productIntent.getIntExtra("google.product_id", 0);
                        } else {
                            productId = null;
                        }
                        if (productId != null) {
                            bundle.putInt("google.product_id", productId);
                        }
                        Context context = (Context) this.second;
                        // This flag is added to every bundle that gets sent, whatever extras the
                        // intent carried.
                        bundle.putBoolean("supports_message_handled", true);
                        task = MessengerClient.getInstance(context).send(2, bundle);
                    }
                    CountDownLatch latch = (CountDownLatch) first;
                    // Both branches attach a listener holding the latch in first, so the latch is
                    // handled the same way whether or not a message was actually sent.
                    task.addListener(DirectExecutor.INSTANCE, new CountDownListener(0, latch));
                    return;
                }
            case 6:
                {
                    // Kind 6 replays lifecycle callbacks on the callback in second, up to the
                    // level recorded in the state in first. Level 1 gives onCreate; 2 adds
                    // onStart; 3 adds onResume; 4 adds onStop. For example, level 3 calls
                    // onCreate, onStart and onResume and stops there. Level 0 or below calls
                    // nothing.
                    FragmentState state = (FragmentState) first;
                    int level = state.level;
                    Object callback = this.second;
                    if (level > 0) {
                        LifecycleCallback lifecycleCallback = (LifecycleCallback) callback;
                        Bundle savedState = state.savedState;
                        // With no saved state, onCreate gets null. Otherwise it gets the
                        // sub-bundle stored under the key in third, which is also null when that
                        // key is absent.
                        lifecycleCallback.onCreate(savedState != null ? savedState.getBundle((String) third) : null);
                    }
                    if (state.level >= 2) {
                        ((LifecycleCallback) callback).onStart();
                    }
                    if (state.level >= 3) {
                        ((LifecycleCallback) callback).onResume();
                    }
                    if (state.level >= 4) {
                        ((LifecycleCallback) callback).onStop();
                    }
                    if (state.level >= 5) {
                        ((LifecycleCallback) callback).getClass();
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7 queries the install referrer service in second for the package named
                    // in the request in first. It must run on the scheduler's worker thread, which
                    // is checked before the binder call and again afterward.
                    ReferrerRequest request = (ReferrerRequest) first;
                    String packageName = request.packageName;
                    MeasurementApp app = request.handler.app;
                    Scheduler scheduler = app.scheduler;
                    MeasurementApp.ensureReady(scheduler);
                    scheduler.checkOnWorkerThread();
                    Bundle bundle = new Bundle();
                    // The request bundle holds only the package name, under the key
                    // "package_name".
                    bundle.putString("package_name", packageName);
                    IInstallReferrerService referrerService = (IInstallReferrerService) this.second;
                    try {
                        BaseProxy proxy = (InstallReferrerServiceProxy) referrerService;
                        // The binder call is made by hand: the bundle is written into a fresh
                        // parcel as a nullable value, sent with transaction code 1, and the reply
                        // is decoded with Bundle.CREATOR and then recycled.
                        Parcel data = proxy.obtainParcel();
                        ParcelHelper.writeNullable(data, bundle);
                        Parcel reply = proxy.transact(data, 1);
                        Bundle response = ParcelHelper.readNullable(reply, Bundle.CREATOR);
                        reply.recycle();
                        // A null reply bundle is not an exception; it is only logged as an error.
                        if (response == null) {
                            Logger logger = app.logger;
                            MeasurementApp.ensureReady(logger);
                            logger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception ex) {
                        Logger logger = app.logger;
                        MeasurementApp.ensureReady(logger);
                        String errorMessage = ex.getMessage();
                        logger.error.logValue(errorMessage, "Exception occurred while retrieving the Install Referrer");
                    }
                    Scheduler finalScheduler = app.scheduler;
                    MeasurementApp.ensureReady(finalScheduler);
                    finalScheduler.checkOnWorkerThread();
                    return;
                }
            case 8:
                {
                    // Kind 8 applies the outcome of a client upload to its queued batch. first is
                    // the BatchResult, second the ServiceImpl and third the metadata. Nothing
                    // happens unless the upload-queue flag is on in the engine's flags.
                    ServiceImpl serviceImpl = (ServiceImpl) this.second;
                    AppMetadata metadata = (AppMetadata) third;
                    BatchResult batchResult = (BatchResult) first;
                    MeasurementEngine engine = serviceImpl.engine;
                    engine.checkInitialized();
                    String appId = metadata.appId;
                    Guard.requireNonNull(appId);
                    FeatureFlags flags = engine.flags();
                    ConfigFlag uploadQueueFlag = Flags.CLIENT_UPLOAD_QUEUE;
                    // The same flag is checked again against the database app's config. If it is
                    // off there, the row is never read, batch stays null and the missing-batch
                    // warning is logged.
                    if (flags.isEnabled(null, uploadQueueFlag)) {
                        Checks.verify(engine);
                        Database database = engine.database;
                        MeasurementEngine.ensureComponent(database);
                        long rowId = batchResult.rowId;
                        MeasurementApp databaseApp = (MeasurementApp) database.app;
                        QueuedBatch batch = null;
                        if (databaseApp.config.isEnabled(null, uploadQueueFlag)) {
                            database.assertOnWorkerThread();
                            database.assertInitialized();
                            Cursor cursor = null;
                            try {
                                // The query returns at most one row ("1" is the limit). The
                                // getString/getBlob/getInt indices below follow the order of this
                                // column array, so reordering it breaks them.
                                cursor = database.getWritableDatabase()
                                        .query("upload_queue",
                                        new String[]{"rowId", "app_id", "measurement_batch",
                                        "upload_uri", "upload_headers", "upload_type",
                                        "retry_count", "creation_timestamp",
                                        "associated_row_id", "last_upload_timestamp"},
                                        "rowId=?", new String[]{String.valueOf(rowId)}, null, null,
                                        null, "1");
                                if (cursor.moveToFirst()) {
                                    String batchAppId = cursor.getString(1);
                                    Guard.requireNonNull(batchAppId);
                                    byte[] measurementBatch = cursor.getBlob(2);
                                    String uploadUri = cursor.getString(3);
                                    String uploadHeaders = cursor.getString(4);
                                    int uploadType = cursor.getInt(5);
                                    int retryCount = cursor.getInt(6);
                                    long creationTimestamp = cursor.getLong(7);
                                    long associatedRowId = cursor.getLong(8);
                                    long lastUploadTimestamp = cursor.getLong(9);
                                    batch = database.createQueuedBatch(batchAppId, rowId, measurementBatch, uploadUri,
                                            uploadHeaders, uploadType, retryCount, creationTimestamp, associatedRowId,
                                            lastUploadTimestamp);
                                }
                            } catch (SQLiteException ex) {
                                Logger logger = databaseApp.logger;
                                MeasurementApp.ensureReady(logger);
                                logger.error.logPair(rowId, ex,
                                        "Error to querying MeasurementBatch from upload_queue. rowId");
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        Long loggedRowId;
                        String logMessage;
                        LogChannel channel;
                        // A missing batch only logs a warning; the retry count and any backoff are
                        // left untouched.
                        if (batch == null) {
                            Logger logger = engine.logger();
                            loggedRowId = rowId;
                            logMessage = "[sgtm] Queued batch doesn't exist. appId, rowId";
                            channel = logger.warn;
                        } else {
                            HashMap backoffs = engine.backoffs;
                            String destination = batch.destination;
                            int status = batchResult.status;
                            // Status 1 is a successful upload. Any backoff for the batch's
                            // destination is cleared and the queued row is deleted.
                            if (status == 1) {
                                if (backoffs.containsKey(destination)) {
                                    backoffs.remove(destination);
                                }
                                Database uploadDatabase = engine.database;
                                MeasurementEngine.ensureComponent(uploadDatabase);
                                Long deletedRowId = rowId;
                                uploadDatabase.deleteQueuedBatch(deletedRowId);
                                engine.logger().verbose.logPair(appId, deletedRowId,
                                        "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                                long signalRowId = batchResult.signalRowId;
                                // A positive signalRowId names a related pending row to promote; 0
                                // or a negative value skips that step.
                                if (signalRowId > 0L) {
                                    Database signalDatabase = engine.database;
                                    MeasurementEngine.ensureComponent(signalDatabase);
                                    MeasurementApp signalApp = (MeasurementApp) signalDatabase.app;
                                    FeatureFlags config = signalApp.config;
                                    Logger logger = signalApp.logger;
                                    if (config.isEnabled(null, uploadQueueFlag)) {
                                        signalDatabase.assertOnWorkerThread();
                                        signalDatabase.assertInitialized();
                                        Long pendingRowId = signalRowId;
                                        ContentValues values = new ContentValues();
                                        // The pending row is rewritten to upload_type 1 with a
                                        // fresh creation timestamp taken from the wall clock.
                                        values.put("upload_type", Integer.valueOf(1));
                                        signalApp.clock.getClass();
                                        values.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                                        try {
                                            // The update matches on rowid, app id and upload_type
                                            // 4 together, and exactly one row must change. For
                                            // example, if that row already has type 1, zero rows
                                            // match and a warning is logged instead.
                                            if (signalDatabase.getWritableDatabase()
                                                    .update("upload_queue", values,
                                                    "rowid=? AND app_id=? AND upload_type=?",
                                                    new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1L) {
                                                MeasurementApp.ensureReady(logger);
                                                logger.warn.logPair(appId, pendingRowId,
                                                        "Google Signal pending batch not updated. appId, rowId");
                                            }
                                        } catch (SQLiteException ex) {
                                            MeasurementApp.ensureReady(logger);
                                            Long failedRowId = signalRowId;
                                            logger.error.logTriple("Failed to update google Signal pending batch. appid, rowId", appId,
                                                    failedRowId, ex);
                                            // The SQLiteException is rethrown after logging. The
                                            // success log and onSignalBatchUpdated are then
                                            // skipped, and the exception leaves run.
                                            throw ex;
                                        }
                                    }
                                    // This log and the engine notification also run when the flag
                                    // is off and no update was attempted.
                                    Logger engineLogger = engine.logger();
                                    Long updatedRowId = signalRowId;
                                    engineLogger.verbose.logPair(appId, updatedRowId, "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                                    engine.onSignalBatchUpdated(appId);
                                }
                                // Returning here keeps a successful upload from reaching the
                                // retry-count increment below.
                                return;
                            }
                            // Status 3 puts the destination into backoff. The first failure
                            // creates a Backoff; each later failure raises attempts and recomputes
                            // nextRetryTime.
                            if (status == 3) {
                                Backoff backoff = (Backoff) backoffs.get(destination);
                                if (backoff == null) {
                                    backoff = new Backoff(engine);
                                    backoffs.put(destination, backoff);
                                } else {
                                    backoff.attempts++;
                                    backoff.nextRetryTime = backoff.computeNextRetryTime();
                                }
                                long nextRetryTime = backoff.nextRetryTime;
                                engine.clock().getClass();
                                // The delay is the time until the next retry in milliseconds, and
                                // it is logged as whole seconds by integer division. For example,
                                // 12999 ms is logged as 12. It is negative if nextRetryTime has
                                // already passed.
                                long delay = nextRetryTime - System.currentTimeMillis();
                                Logger logger = engine.logger();
                                Long delaySeconds = delay / 1000L;
                                logger.verbose.logTriple("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                                        appId, destination, delaySeconds);
                            }
                            Database retryDatabase = engine.database;
                            MeasurementEngine.ensureComponent(retryDatabase);
                            loggedRowId = batchResult.rowId;
                            // Every status other than 1 reaches this point when the batch exists,
                            // including status 3, so each failed upload raises the row's retry
                            // count by one.
                            retryDatabase.incrementRetryCount(loggedRowId);
                            Logger logger = engine.logger();
                            logMessage = "[sgtm] increased batch retry count after failed client upload. appId, rowId";
                            channel = logger.verbose;
                        }
                        // This is the single logging call for both the missing-batch warning and
                        // the retry-count message; the channel and text were chosen above.
                        channel.logPair(appId, loggedRowId, logMessage);
                    }
                    return;
                }
            case 9:
                {
                    // Kind 9 checks the engine is initialized, then clears the conditional
                    // property in second when its attribute value is null and sets it otherwise,
                    // for the metadata in third.
                    ServiceImpl serviceImpl = (ServiceImpl) first;
                    serviceImpl.engine.checkInitialized();
                    ConditionalProperty property = (ConditionalProperty) this.second;
                    Object value = property.attribute.getValue();
                    MeasurementEngine engine = serviceImpl.engine;
                    AppMetadata metadata = (AppMetadata) third;
                    if (value == null) {
                        engine.clearConditionalProperty(property, metadata);
                    } else {
                        engine.setConditionalProperty(property, metadata);
                    }
                    return;
                }
            case 10:
                {
                    // Kind 10 logs the event in second for the metadata in third, possibly passing
                    // it through an EES runtime first. The runtime can rewrite the event and add
                    // further events, and each one goes to processEvent.
                    EventParcel event = (EventParcel) this.second;
                    AppMetadata metadata = (AppMetadata) third;
                    ServiceImpl serviceImpl = (ServiceImpl) first;
                    serviceImpl.getClass();
                    boolean isConsentEvent = "_cmp".equals(event.name);
                    MeasurementEngine engine = serviceImpl.engine;
                    if (isConsentEvent) {
                        EventParams params = event.params;
                        // Only a "_cmp" event with non-null, non-empty params is examined. Any
                        // other event passes through unchanged.
                        if (params != null) {
                            BaseBundle bundle = params.bundle;
                            if (bundle.size() != 0) {
                                String source = bundle.getString("_cis");
                                // When "_cis" is "referrer broadcast" or "referrer API", the event
                                // is replaced by one named "_cmpx" with the same params, origin
                                // and timestamp, after the original is logged.
                                if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                    Logger logger = engine.logger();
                                    String eventText = event.toString();
                                    logger.info.logValue(eventText, "Event has been filtered ");
                                    event = new EventParcel("_cmpx", params, event.origin, event.timestamp);
                                }
                            }
                        }
                    }
                    // The name is read after the possible rename, so later logs and the runtime
                    // lookup use "_cmpx" for a renamed event.
                    String eventName = event.name;
                    // Unless the skip flag is set, an event goes straight to processEvent when the
                    // app id is empty, when no config exists for it, or when it lists no edits.
                    if (!Flags.SKIP_EES_CONFIG_CHECK.get(null)) {
                        ConfigStore configStore = engine.configStore;
                        MeasurementEngine.ensureComponent(configStore);
                        String appId = metadata.appId;
                        if (TextUtils.isEmpty(appId)) {
                            serviceImpl.processEvent(event, metadata);
                            return;
                        }
                        EesConfig eesConfig = configStore.eesConfigs.get(appId);
                        // A missing config, or one with zero edits, means the runtime is never
                        // consulted and the event is processed as is.
                        if (eesConfig == null || eesConfig.editCount() == 0) {
                            serviceImpl.processEvent(event, metadata);
                            return;
                        }
                        engine.logger().verbose.logValue(appId, "EES config found for");
                    }
                    ConfigStore configStore = engine.configStore;
                    EventUtils eventUtils = engine.eventUtils;
                    MeasurementEngine.ensureComponent(configStore);
                    String appId = metadata.appId;
                    EesRuntime runtime = null;
                    // With an empty app id the runtime stays null, and control falls through to
                    // the "not loaded" path, which still processes the event.
                    if (!TextUtils.isEmpty(appId)) {
                        runtime = configStore.eesRuntimes.lookup(appId);
                    }
                    if (runtime != null) {
                        boolean applied = false;
                        try {
                            MeasurementEngine.ensureComponent(eventUtils);
                            // The params are converted to a map, and the name is translated
                            // through NameMapper from internal to public names. A name with no
                            // mapping is passed to the runtime unchanged.
                            HashMap map = EventUtils.bundleToMap(event.params.toBundle(), true);
                            String mappedName = NameMapper.map(eventName, EventNames.INTERNAL_NAMES, EventNames.PUBLIC_NAMES);
                            String runtimeName = mappedName == null ? eventName : mappedName;
                            applied = runtime.apply(new EesEvent(runtimeName, event.timestamp, map));
                        } catch (EesException ex) {
                            engine.logger().error.logPair(metadata.googleAppId, eventName, "EES error. appId, eventName");
                        }
                        // An EesException leaves applied false, so the event is still processed
                        // unchanged rather than dropped.
                        if (!applied) {
                            engine.logger().verbose.logValue(eventName, "EES was not applied to event");
                            serviceImpl.processEvent(event, metadata);
                            return;
                        }
                        EventEdits edits = runtime.edits;
                        // The edits' current event is compared with its original; equal means the
                        // runtime changed nothing, and the existing parcel is kept.
                        boolean edited = !edits.current.equals(edits.original);
                        if (edited) {
                            engine.logger().verbose.logValue(eventName, "EES edited event");
                            MeasurementEngine.ensureComponent(eventUtils);
                            event = EventUtils.toEventParcel(edits.current);
                        }
                        // The main event is processed before any events the runtime added, and
                        // those follow in list order.
                        serviceImpl.processEvent(event, metadata);
                        if (!edits.added.isEmpty()) {
                            for (EesEvent createdEvent : edits.added) {
                                Logger logger = engine.logger();
                                String createdName = createdEvent.name;
                                logger.verbose.logValue(createdName, "EES logging created event");
                                MeasurementEngine.ensureComponent(eventUtils);
                                serviceImpl.processEvent(EventUtils.toEventParcel(createdEvent), metadata);
                            }
                        }
                        return;
                    }
                    engine.logger().verbose.logValue(metadata.appId, "EES not loaded for");
                    serviceImpl.processEvent(event, metadata);
                    return;
                }
            case 11:
                {
                    // Kind 11 checks the engine is initialized and logs the event in second under
                    // the package name in third.
                    ServiceImpl serviceImpl = (ServiceImpl) first;
                    serviceImpl.engine.checkInitialized();
                    EventParcel event = (EventParcel) this.second;
                    String packageName = (String) third;
                    serviceImpl.engine.logEvent(event, packageName);
                    return;
                }
            case 12:
                {
                    // Kind 12 checks the engine is initialized, then clears the user property by
                    // name alone when the attribute's value is null, or sets the whole attribute
                    // otherwise.
                    ServiceImpl serviceImpl = (ServiceImpl) first;
                    serviceImpl.engine.checkInitialized();
                    UserAttribute attribute = (UserAttribute) this.second;
                    Object value = attribute.getValue();
                    MeasurementEngine engine = serviceImpl.engine;
                    AppMetadata metadata = (AppMetadata) third;
                    if (value == null) {
                        engine.clearUserProperty(attribute.name, metadata);
                    } else {
                        engine.setUserProperty(attribute, metadata);
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13 forwards a batch upload result to the bound service. With no service
                    // the data is discarded and an error logged. A RemoteException is logged with
                    // the batch's row id, and the request is completed only when the call
                    // succeeds.
                    ServiceClient client = (ServiceClient) this.second;
                    AppMetadata metadata = (AppMetadata) third;
                    BatchResult batchResult = (BatchResult) first;
                    MeasurementService service = client.service;
                    Object app = client.app;
                    if (service == null) {
                        Logger logger = ((MeasurementApp) app).logger;
                        MeasurementApp.ensureReady(logger);
                        logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    } else {
                        try {
                            service.updateUploadStatus(metadata, batchResult);
                            client.completeRequest();
                        } catch (RemoteException ex) {
                            Logger logger = ((MeasurementApp) app).logger;
                            MeasurementApp.ensureReady(logger);
                            Long rowId = batchResult.rowId;
                            logger.error.logPair(rowId, ex, "[sgtm] Failed to update batch upload status, rowId, exception");
                        }
                    }
                    return;
                }
            case 14:
                fetchAppInstanceId();
                return;
            case 15:
                {
                    // Kind 15 does the same consent-gated lookup as fetchAppInstanceId, with
                    // different slot roles: first is the client, second the metadata and third the
                    // receiver. The answer goes out through the result sender rather than an
                    // AtomicReference. appInstanceId stays null on denial, on a missing service or
                    // on a RemoteException.
                    Object receiver = third;
                    Object clientObject = first;
                    String appInstanceId = null;
                    try {
                        ServiceClient client = (ServiceClient) clientObject;
                        MeasurementApp app = (MeasurementApp) client.app;
                        SessionSettings settings = app.settings;
                        MeasurementApp.ensureInitialized(settings);
                        boolean granted = settings.consent().isGranted(ConsentType.ANALYTICS_STORAGE);
                        Object clientApp = client.app;
                        SessionSettings storedSettings = app.settings;
                        Logger logger = app.logger;
                        if (!granted) {
                            MeasurementApp.ensureReady(logger);
                            logger.debug.log("Analytics storage consent denied; will not get app instance id");
                            EventLogger eventLogger = ((MeasurementApp) clientApp).eventLogger;
                            MeasurementApp.ensureNotNull(eventLogger);
                            eventLogger.appInstanceId.set(null);
                            MeasurementApp.ensureInitialized(storedSettings);
                            storedSettings.appIdStore.save(null);
                        } else {
                            MeasurementService service = client.service;
                            if (service != null) {
                                AppMetadata metadata = (AppMetadata) this.second;
                                Guard.requireNonNull(metadata);
                                appInstanceId = service.getAppInstanceId(metadata);
                                if (appInstanceId != null) {
                                    EventLogger eventLogger = ((MeasurementApp) clientApp).eventLogger;
                                    MeasurementApp.ensureNotNull(eventLogger);
                                    eventLogger.appInstanceId.set(appInstanceId);
                                    MeasurementApp.ensureInitialized(storedSettings);
                                    storedSettings.appIdStore.save(appInstanceId);
                                }
                                client.completeRequest();
                            } else {
                                MeasurementApp.ensureReady(logger);
                                logger.error.log("Failed to get app instance id");
                            }
                        }
                    } catch (RemoteException ex) {
                        Logger logger = ((MeasurementApp) ((ServiceClient) clientObject).app).logger;
                        MeasurementApp.ensureReady(logger);
                        logger.error.logValue(ex, "Failed to get app instance id");
                    } finally {
                        // The receiver always gets an answer, null when the id could not be read.
                        Component component = (ServiceClient) clientObject;
                        BundleReceiver resultReceiver = (BundleReceiver) receiver;
                        ResultSender sender = ((MeasurementApp) component.app).resultSender;
                        MeasurementApp.ensureInitialized(sender);
                        sender.sendString(appInstanceId, resultReceiver);
                    }
                    return;
                }
            case 16:
                {
                    // Kind 16 logs that the last upload request was processed, then tells the
                    // runner's callback to finish the job described by the parameters in first.
                    JobRunner runner = (JobRunner) this.second;
                    Logger logger = (Logger) third;
                    JobParameters params = (JobParameters) first;
                    logger.verbose.log("AppMeasurementJobService processed last upload request.");
                    runner.callback.finishJob(params);
                    return;
                }
            case 17:
                if ((View) third != null) {
                    ((ViewCallback) first).getClass();
                }
                return;
            case 18:
                {
                    // Kind 18 sends the report, resets the queue counter to 0 and then blocks the
                    // current thread for a pacing delay. The delay is min(3.6E06, base^step ×
                    // 60000 / ratePerMinute) milliseconds.
                    ReportQueue queue = (ReportQueue) first;
                    Report report = (Report) this.second;
                    queue.sendReport(report, (TaskSource) third);
                    ((AtomicInteger) queue.counter.value).set(0);
                    // For example, ratePerMinute 10, base 2 and step 3 give 6000 × 8 = 48000 ms,
                    // logged as "Delay for: 48.00 s". A ratePerMinute of 0 makes perMinute
                    // infinite under double division, so a positive power term is capped at 3.6E06
                    // ms.
                    double perMinute = 60000.0 / queue.ratePerMinute;
                    double step = queue.currentStep();
                    double delay = Math.min(3.6E06, Math.pow(queue.base, step) * perMinute);
                    // Locale.US fixes the decimal separator, so the seconds value always prints
                    // with a point and two decimals.
                    String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0))
                            + " s for report: " + report.reportId;
                    // The message is built every time but written only when debug logging is on
                    // for this tag.
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    try {
                        // The cast drops the fractional milliseconds. An interrupt ends the sleep
                        // early and is swallowed.
                        Thread.sleep((long) delay);
                    } catch (InterruptedException ignored) {}
                    return;
                }
            case 19:
                {
                    // Kind 19 passes third as the success value of the callback in second, which
                    // must be a ReplyHandler or the cast fails.
                    ReplyCallback callback = (ReplyCallback) this.second;
                    Object value = third;
                    ((ReplyHandler) callback).success(value);
                    return;
                }
            case 20:
                ((PluginBinding) first).channel.invoke((String) this.second, (HashMap) third, null);
                return;
            default:
                // The default branch applies the state change while holding the shared lock, so it
                // never overlaps other code locked on StateHolder.LOCK. The reply is sent with
                // null only after the lock is released.
                synchronized (StateHolder.LOCK) {
                    StateHolder.apply((StateHolder) first, (StateChange) this.second);
                }
                ((ReplyHandler) third).success(null);
                return;
        }
    }

    /**
     * Slot order here is first, second, third, then kind; every construction inside this class
     * uses this form.
     */
    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Same slots as the four-argument form, taken in a different order; the last argument only tells the two apart.
    public DispatchRunnable(Object second, Object third, Object first, int kind, int marker) {
        // Assignment matches the four-argument form; only the parameter order changes. For
        // example, arguments (a, b, c, k, 0) give second = a, third = b and first = c, and the
        // marker is not stored.
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }
}
