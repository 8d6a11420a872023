package camera;

/** The capture template, the value of ImageConfig.OPTION_TEMPLATE. */
public class CaptureTemplate {
}
