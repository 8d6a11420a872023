/*
 * Defines the transport that the host supplies. A handler registered for a channel answers the
 * messages that arrive on it through a BinaryReply, and send passes a message out with a callback
 * for the answer.
 */
package messaging;

import java.nio.ByteBuffer;

import tasks.TaskQueue;

/**
 * Carries binary messages on named channels between this library and the host that embeds it;
 * the host hands it in.
 */
public interface BinaryMessenger {
    /** Receives the encoded answer to a message; null when there is none. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** Handles the messages that arrive on one channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    TaskQueue createTaskQueue();

    /** Registers the handler for the channel, run on the queue when one is given; null unregisters. */
    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);

    /**
     * The plugin call test expects null here when no answer is awaited.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);
}
