/*
 * Immutable event record. toString gives, for example, "origin=app,name=_s,params=" followed by
 * the bundle's text, or "params=null" when params is absent.
 */
package measurement;

/** An event: name, parameters, origin (e.g. "auto", "app") and time in ms. */
public class EventParcel {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + (params == null ? null : params.bundle);
    }
}
