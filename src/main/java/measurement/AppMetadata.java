/*
 * Immutable pair of app id and google app id; EventLogger passes null for the latter.
 */
package measurement;

/** Identifies the app that measurement work is for. */
public class AppMetadata {
    public final String appId;
    public final String googleAppId;

    public AppMetadata(String appId, String googleAppId) {
        this.appId = appId;
        this.googleAppId = googleAppId;
    }
}
