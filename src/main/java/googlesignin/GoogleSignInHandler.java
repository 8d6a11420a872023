/*
 * Dispatches one incoming message to the GoogleSignInApi method fixed by the index given at
 * construction, unpacking positional arguments from the list.
 */
package googlesignin;

import channels.ApiHandler;

import java.util.List;
import java.util.Map;

/** Serves one GoogleSignInApi channel; index picks the method. */
public class GoogleSignInHandler extends ApiHandler<GoogleSignInApi> {
    public GoogleSignInHandler(GoogleSignInApi api, int index) {
        super(api, index);
    }

    /**
     * Index 0 is init, 1 signInSilently, 2 signIn, 3 getAccessToken, 4 signOut, 5 disconnect, 6
     * isSignedIn, 7 clearAuthCache and 8 requestScopes; void calls reply null, and an argument of
     * the wrong type fails its cast with ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Object call(List<Object> args) {
        switch (index) {
            case 0: api.init((Map<String, Object>) args.get(0)); return null;
            case 1: return api.signInSilently();
            case 2: return api.signIn();
            case 3: return api.getAccessToken((String) args.get(0), (Boolean) args.get(1));
            case 4: api.signOut(); return null;
            case 5: api.disconnect(); return null;
            case 6: return api.isSignedIn();
            case 7: api.clearAuthCache((String) args.get(0)); return null;
            case 8: return api.requestScopes((List<String>) args.get(0));
            default: throw unknownIndex();
        }
    }
}
