/*
 * Runnable that carries an audio error and its kind, and passes both to the dispatcher's listener
 * when run.
 */
package audio;

/** Hands an audio error of a kind to the dispatcher's listener when run. */
public class AudioSinkErrorEvent implements Runnable {
    private final AudioEventDispatcher dispatcher;
    private final Exception error;
    private final int kind;

    public AudioSinkErrorEvent(AudioEventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Calls the listener directly without using the dispatcher's Handler, so it runs on
        // whichever thread runs this.
        dispatcher.listener.onAudioError(kind, error);
    }
}
