package app.support;

/** A group of media tracks that a renderer exposes. */
public class MediaTrack {
}
