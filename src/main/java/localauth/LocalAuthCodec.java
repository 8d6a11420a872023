/*
 * Codec subclass that adds nothing; INSTANCE is the shared object.
 */
package localauth;

import channels.MessageCodec;

/** The codec of the LocalAuthApi channels. */
public class LocalAuthCodec extends MessageCodec {
    public static final LocalAuthCodec INSTANCE = new LocalAuthCodec();
}
