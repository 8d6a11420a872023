/*
 * Base for components that keep a reference to the app that owns them.
 */
package base;

/** Base of the measurement components: each belongs to one app (a measurement.MeasurementApp). */
public abstract class Component {
    public final Object app;

    protected Component(Object app) {
        this.app = app;
    }
}
