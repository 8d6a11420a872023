package collect;

/** Where a stream can be sought; the content a playback period supplies. */
public interface SeekMap {
}
