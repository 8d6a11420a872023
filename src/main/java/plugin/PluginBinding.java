/*
 * Ties a plugin to the host by opening a named message channel on the host's messenger when it is
 * constructed.
 */
package plugin;

import channel.MessageChannel;
import messaging.BinaryMessenger;

/** A plugin's tie to the host: its channel on the host's messenger. */
public class PluginBinding {
    public final MessageChannel channel;

    public PluginBinding(BinaryMessenger messenger, String channelName) {
        channel = new MessageChannel(messenger, channelName);
    }
}
