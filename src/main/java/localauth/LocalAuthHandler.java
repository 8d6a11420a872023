/*
 * Dispatches one incoming message to the LocalAuthApi method selected by the construction-time
 * index.
 */
package localauth;

import channels.ApiHandler;

import java.util.List;
import java.util.Map;

/** Serves one LocalAuthApi channel; index picks the method. */
public class LocalAuthHandler extends ApiHandler<LocalAuthApi> {
    public LocalAuthHandler(LocalAuthApi api, int index) {
        super(api, index);
    }

    /**
     * Index 0 is isDeviceSupported, 1 deviceCanSupportBiometrics, 2 stopAuthentication, 3
     * getEnrolledBiometrics and 4 authenticate with two map arguments; any other index throws
     * unknownIndex's exception.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Object call(List<Object> args) {
        switch (index) {
            case 0: return api.isDeviceSupported();
            case 1: return api.deviceCanSupportBiometrics();
            case 2: return api.stopAuthentication();
            case 3: return api.getEnrolledBiometrics();
            case 4: return api.authenticate((Map<String, Object>) args.get(0), (Map<String, String>) args.get(1));
            default: throw unknownIndex();
        }
    }
}
