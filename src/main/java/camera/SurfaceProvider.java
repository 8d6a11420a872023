package camera;

/** Provides the output surface, the value of ImageConfig.OPTION_SURFACE_PROVIDER. */
public class SurfaceProvider {
}
