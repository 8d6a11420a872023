/*
 * Codec subclass that adds nothing; INSTANCE is the one shared object for these channels.
 */
package googlesignin;

import channels.MessageCodec;

/** The codec of the GoogleSignInApi channels. */
public class GoogleSignInCodec extends MessageCodec {
    public static final GoogleSignInCodec INSTANCE = new GoogleSignInCodec();
}
