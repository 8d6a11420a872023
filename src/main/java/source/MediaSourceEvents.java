package source;

/** A media source that reports loading events. */
public interface MediaSourceEvents {
}
