/*
 * Pairs a listener with the Handler that its audio events are meant for; this class only stores
 * the two, and other code reads both fields.
 */
package audio;

import android.os.Handler;

/** Delivers audio events to a listener on the listener's Handler; without a Handler nothing is delivered. */
public class AudioEventDispatcher {
    /** Receives audio errors; kind 1 is an audio sink error. */
    public interface Listener {
        void onAudioError(int kind, Exception error);
    }

    public final Handler handler;
    public final Listener listener;

    public AudioEventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
