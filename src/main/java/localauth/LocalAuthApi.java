/*
 * Declares the device-authentication operations; LocalAuthHandler maps channel indices 0 to 4 onto
 * them, and authenticate takes option values plus display strings as two maps.
 */
package localauth;

import java.util.List;
import java.util.Map;

/** The device-authentication calls that the embedding host makes, one channel each. */
public interface LocalAuthApi {
    Boolean isDeviceSupported();

    Boolean deviceCanSupportBiometrics();

    Boolean stopAuthentication();

    /** The enrolled kinds, such as "weak" or "strong". */
    List<String> getEnrolledBiometrics();

    /** Returns the outcome's name, such as "success" or "failure". */
    String authenticate(Map<String, Object> options, Map<String, String> strings);
}
