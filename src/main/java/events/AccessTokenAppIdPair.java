/*
 * Key that pairs an access token with an app id; equals and hashCode agree, so it can serve as a
 * map key.
 */
package events;

import java.util.Objects;

/** An access token and app id, the key that app events are queued under. */
public class AccessTokenAppIdPair {
    private final String accessToken;
    private final String appId;

    public AccessTokenAppIdPair(String accessToken, String appId) {
        this.accessToken = accessToken;
        this.appId = appId;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals allows either field to be null: two pairs with null tokens and the same
        // app id are equal.
        return o instanceof AccessTokenAppIdPair p && Objects.equals(accessToken, p.accessToken)
                && Objects.equals(appId, p.appId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, appId);
    }
}
