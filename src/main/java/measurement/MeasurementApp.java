/*
 * Wires the measurement components around one Context. Field initializers run first, in textual
 * order, before the constructor assigns settings and engine, so components built in initializers
 * must not read those two in their constructors. The engine is created last because its Database
 * reads app.context.
 */
package measurement;

import android.content.Context;
import time.DefaultClock;

/** The measurement hub: creates and holds the app's components. */
public class MeasurementApp {
    public final Context context;
    public final SessionSettings settings;
    public final Logger logger = new Logger();
    public final Scheduler scheduler = new Scheduler();
    public final FeatureFlags config = new FeatureFlags();
    public final DefaultClock clock = new DefaultClock();
    public final ResultSender resultSender = new ResultSender(this);
    public final MeasurementUtils utils = new MeasurementUtils(this);
    public final MeasurementEngine engine;
    public final EventLogger eventLogger = new EventLogger(this);
    private final SessionTracker sessionTracker = new SessionTracker(this);

    public MeasurementApp(Context context) {
        this.context = context;
        settings = new SessionSettings(context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE));
        engine = new MeasurementEngine(this);
    }

    /** Measurement is on unless the app turned it off in its settings. */
    public boolean isEnabled() {
        return settings.measurementEnabled.get();
    }

    public SessionTracker sessionTracker() {
        return sessionTracker;
    }

    /** Throws IllegalStateException when the component is missing. */
    public static void ensureNotNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureReady(Object component) {
        ensureNotNull(component);
    }

    public static void ensureInitialized(Object component) {
        ensureNotNull(component);
    }
}
