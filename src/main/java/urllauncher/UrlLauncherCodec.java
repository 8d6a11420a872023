/*
 * Supplies one shared codec instance for the URL launcher channels.
 */
package urllauncher;

import channels.MessageCodec;

/** The codec of the UrlLauncherApi channels. */
public class UrlLauncherCodec extends MessageCodec {
    public static final UrlLauncherCodec INSTANCE = new UrlLauncherCodec();
}
