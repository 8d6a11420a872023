/*
 * Holds the measurement state per app id in memory: logged events in arrival order, user
 * properties and conditional properties by name, and generated instance ids. Mutating methods are
 * synchronized on the engine, and each per-app collection is created on first touch by
 * computeIfAbsent. The Database is built from the same MeasurementApp, which must already have its
 * context.
 */
package measurement;

import base.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import time.DefaultClock;

/** The measurement engine: its database and config, and what each app id was given. */
public class MeasurementEngine extends Component {
    public final Database database;
    public final ConfigStore configStore = new ConfigStore();
    public final EventUtils eventUtils = new EventUtils();
    /** Upload backoff per destination. */
    public final HashMap<String, Backoff> backoffs = new HashMap<>();
    /** Per app id: the events in order, the user and the conditional properties by name. */
    public final Map<String, List<EventParcel>> events = new HashMap<>();
    public final Map<String, Map<String, UserAttribute>> userProperties = new HashMap<>();
    public final Map<String, Map<String, ConditionalProperty>> conditionalProperties = new HashMap<>();
    /**
     * Kept in memory only, so a new engine hands out new ids.
     */
    private final Map<String, String> instanceIds = new HashMap<>();

    public MeasurementEngine(MeasurementApp app) {
        super(app);
        database = new Database(app);
    }

    public FeatureFlags flags() {
        return ((MeasurementApp) app).config;
    }

    public Logger logger() {
        return ((MeasurementApp) app).logger;
    }

    public DefaultClock clock() {
        return ((MeasurementApp) app).clock;
    }

    public void checkInitialized() {
        MeasurementApp.ensureInitialized(this);
    }

    public static void ensureComponent(Object component) {
        MeasurementApp.ensureInitialized(component);
    }

    /** A released signal batch now waits in upload_queue as an ordinary upload. */
    public void onSignalBatchUpdated(String appId) {
        logger().debug.logValue(appId, "Signal batch ready for upload, appId");
    }

    /**
     * Keyed by the package name passed in; processEvent passes metadata.appId instead, into the
     * same map.
     */
    public synchronized void logEvent(EventParcel event, String packageName) {
        events.computeIfAbsent(packageName, id -> new ArrayList<>()).add(event);
    }

    public void processEvent(EventParcel event, AppMetadata metadata) {
        logEvent(event, metadata.appId);
    }

    public synchronized void setUserProperty(UserAttribute attribute, AppMetadata metadata) {
        // A second attribute with the same name replaces the first.
        userProperties.computeIfAbsent(metadata.appId, id -> new HashMap<>()).put(attribute.name, attribute);
    }

    public synchronized void clearUserProperty(String name, AppMetadata metadata) {
        // Clearing for an app that has no properties still creates its empty map.
        userProperties.computeIfAbsent(metadata.appId, id -> new HashMap<>()).remove(name);
    }

    public synchronized void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        // Keyed by the wrapped attribute's name, so two properties with the same name replace each
        // other.
        conditionalProperties.computeIfAbsent(metadata.appId, id -> new HashMap<>()).put(property.attribute.name, property);
    }

    public synchronized void clearConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        conditionalProperties.computeIfAbsent(metadata.appId, id -> new HashMap<>()).remove(property.attribute.name);
    }

    /** The app's instance id, made on first use and kept. */
    public synchronized String appInstanceId(String appId) {
        // A random UUID with its four hyphens removed, giving 32 hex characters; later calls for
        // the same app id return the same string.
        return instanceIds.computeIfAbsent(appId, id -> UUID.randomUUID().toString().replace("-", ""));
    }
}
