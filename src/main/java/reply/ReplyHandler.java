/*
 * Bridges channel replies to the binary messenger: success encodes the result with a fresh
 * MessageCodec.
 */
package reply;

import channel.ReplyCallback;
import channels.MessageCodec;
import messaging.BinaryMessenger;

/** Answers a message: the value goes back encoded through the messenger's reply. */
public class ReplyHandler implements ReplyCallback {
    private final BinaryMessenger.BinaryReply reply;

    public ReplyHandler(BinaryMessenger.BinaryReply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        // A null result is encoded too, so the caller gets an encoded null rather than no reply.
        reply.reply(new MessageCodec().encodeMessage(result));
    }
}
