/*
 * Wraps the response channel that responses are sent through, fixed at construction.
 */
package transport;

/** Holds the channel that responses go out on. */
public class ChannelHolder {
    public final ResponseChannel channel;

    public ChannelHolder(ResponseChannel channel) {
        this.channel = channel;
    }
}
