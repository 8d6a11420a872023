/*
 * Receives a callback naming the media source whose event has finished.
 */
package source;

/** Told when a media source has finished an event. */
public interface MediaSourceListener {
    void onEventComplete(MediaSourceEvents source);
}
