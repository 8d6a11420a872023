/*
 * Forwards the engine check to MeasurementApp.ensureInitialized, whose rule decides when it
 * throws.
 */
package checks;

import measurement.MeasurementApp;
import measurement.MeasurementEngine;

/** State checks on the measurement engine. */
public final class Checks {
    private Checks() {}

    /** Throws IllegalStateException unless the engine exists. */
    public static void verify(MeasurementEngine engine) {
        MeasurementApp.ensureInitialized(engine);
    }
}
