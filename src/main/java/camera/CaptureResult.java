package camera;

/** What a capture reports. */
public interface CaptureResult {
    /** 1 UNKNOWN, 2 NONE, 3 READY, 4 FIRED. */
    int getFlashState();
}
