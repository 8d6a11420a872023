/*
 * Sends method calls over a named channel, encoding each as a two-item list of method name and
 * arguments, and decodes the answer for the callback.
 */
package channel;

import channels.MessageCodec;
import java.util.Arrays;
import messaging.BinaryMessenger;

/** Calls methods on the host's side of a named channel: each call goes out encoded as [method, arguments]. */
public class MessageChannel {
    private final MessageCodec codec = new MessageCodec();
    private final BinaryMessenger messenger;
    private final String name;

    public MessageChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sends the call; the callback, when given, gets the decoded answer. */
    public void invoke(String method, Object arguments, ReplyCallback callback) {
        // A null arguments value is encoded with the null tag; with a null callback, no reply
        // handler is given and no answer is decoded.
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)),
                callback == null ? null : reply -> callback.success(codec.decodeMessage(reply)));
    }
}
