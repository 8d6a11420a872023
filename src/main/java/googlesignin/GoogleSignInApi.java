/*
 * Declares the sign-in operations the host can invoke; GoogleSignInHandler maps channel indices 0
 * to 8 onto them, and the methods returning void answer the host with null.
 */
package googlesignin;

import java.util.List;
import java.util.Map;

/** The Google Sign-In calls that the embedding host makes, one channel each. */
public interface GoogleSignInApi {
    void init(Map<String, Object> params);

    /** The signed-in user's data (email, id, displayName, ...). */
    Map<String, Object> signInSilently();

    Map<String, Object> signIn();

    String getAccessToken(String email, Boolean shouldRecoverAuth);

    void signOut();

    void disconnect();

    Boolean isSignedIn();

    void clearAuthCache(String token);

    Boolean requestScopes(List<String> scopes);
}
