/*
 * Supplies one shared codec instance for the path provider channels.
 */
package pathprovider;

import channels.MessageCodec;

/** The codec of the PathProviderApi channels. */
public class PathProviderCodec extends MessageCodec {
    public static final PathProviderCodec INSTANCE = new PathProviderCodec();
}
