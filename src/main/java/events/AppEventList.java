/*
 * Wraps a map from token and app id pairs to their events; the map is stored as given.
 */
package events;

import java.util.List;
import java.util.Map;

/** Stored app events per access token and app id. */
public class AppEventList {
    public final Map<AccessTokenAppIdPair, List<AppEvent>> events;

    public AppEventList(Map<AccessTokenAppIdPair, List<AppEvent>> events) {
        this.events = events;
    }
}
