package camera;

/** Picks the resolution, the value of ImageConfig.OPTION_RESOLUTION_SELECTOR. */
public class ResolutionSelector {
}
