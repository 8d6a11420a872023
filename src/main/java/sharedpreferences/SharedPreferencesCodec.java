/*
 * Supplies one shared codec instance for the shared preferences channels.
 */
package sharedpreferences;

import channels.MessageCodec;

/** The codec of the SharedPreferencesApi channels. */
public class SharedPreferencesCodec extends MessageCodec {
    public static final SharedPreferencesCodec INSTANCE = new SharedPreferencesCodec();
}
