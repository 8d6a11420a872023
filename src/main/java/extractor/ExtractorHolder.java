package extractor;

/** Holds a media extractor. */
public class ExtractorHolder {
}
