/*
 * Gives an audio renderer host the dispatcher that its audio events go through.
 */
package audio;

/** An audio renderer's host, with the dispatcher of its events. */
public class AudioRendererHost {
    public final AudioEventDispatcher eventDispatcher;

    public AudioRendererHost(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
