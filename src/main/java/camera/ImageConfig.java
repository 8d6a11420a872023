/*
 * Option keys for an image use case, shared as interface constants so that every config finds them
 * by identity. An implementing ConfigProvider reads them from its own config.
 */
package camera;

/** The options of an image use case. */
public interface ImageConfig extends ConfigProvider {
    /**
     * Each constant is its own instance; an Option created elsewhere with the same name is a
     * different key.
     */
    Option OPTION_DEFAULT_CAPTURE_CONFIG = new Option("imageConfig.defaultCaptureConfig");
    Option OPTION_TEMPLATE = new Option("imageConfig.template");
    Option OPTION_SIZE_SELECTOR = new Option("imageConfig.sizeSelector");
    Option OPTION_RESOLUTION_SELECTOR = new Option("imageConfig.resolutionSelector");
    /**
     * The example stores this option as an Integer, such as 0 or 90.
     */
    Option OPTION_TARGET_ROTATION = new Option("imageConfig.targetRotation");
    Option OPTION_SURFACE_PROVIDER = new Option("imageConfig.surfaceProvider");
    Option OPTION_INPUT_FORMAT = new Option("imageConfig.inputFormat");
    Option OPTION_TARGET_FPS_RANGE = new Option("imageConfig.targetFpsRange");
    Option OPTION_BURST_COUNT = new Option("imageConfig.burstCount");
    Option OPTION_ZSL = new Option("imageConfig.zsl");
    Option OPTION_PREVIEW_STABILIZATION = new Option("imageConfig.previewStabilization");
}
