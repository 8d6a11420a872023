package camera;

/** The default capture settings, the value of ImageConfig.OPTION_DEFAULT_CAPTURE_CONFIG. */
public class DefaultCaptureConfig {
}
