/*
 * Binds one channel name on a messenger to an ApiHandler: each incoming message is decoded,
 * handled, and its result encoded back as the reply.
 */
package channels;

import messaging.BinaryMessenger;
import tasks.TaskQueue;

/** A named channel on a messenger whose messages and replies go through a codec. */
public class MessageChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec codec;
    private final TaskQueue queue;

    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, TaskQueue queue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.queue = queue;
    }

    /** Registers the handler with the messenger, on this channel's queue; null unregisters. */
    public void setMessageHandler(ApiHandler<?> handler) {
        // The handler is registered with this channel's task queue; a null handler passes null to
        // the messenger to clear the channel.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                reply.reply(codec.encodeMessage(handler.handle(codec.decodeMessage(message)))), queue);
    }
}
