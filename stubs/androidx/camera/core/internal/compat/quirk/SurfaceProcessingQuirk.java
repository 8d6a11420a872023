// Stand-in for the CameraX library's SurfaceProcessingQuirk: a device quirk that may ask for the
// surface-processing workaround.
package androidx.camera.core.internal.compat.quirk;

public interface SurfaceProcessingQuirk {
    /** True when the workaround is needed on this device. */
    boolean workaroundBySurfaceProcessing();
}
