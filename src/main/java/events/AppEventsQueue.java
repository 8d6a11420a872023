/*
 * Event queue for one app; addEvent and eventCount synchronize on the instance, so threads can
 * share one queue.
 */
package events;

import java.util.ArrayList;
import java.util.List;

/** The events queued for one app, with the advertising id and device id they are sent with. */
public class AppEventsQueue {
    private final String advertisingId;
    private final String deviceId;
    /**
     * Guarded by this object's lock, because both methods that touch it are synchronized.
     */
    private final List<AppEvent> events = new ArrayList<>();

    public AppEventsQueue(String advertisingId, String deviceId) {
        this.advertisingId = advertisingId;
        this.deviceId = deviceId;
    }

    public synchronized void addEvent(AppEvent event) {
        events.add(event);
    }

    public synchronized int eventCount() {
        return events.size();
    }
}
