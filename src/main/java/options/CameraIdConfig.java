/*
 * Declares the option key under which a config holds a physical camera id.
 */
package options;

import camera.ConfigProvider;
import camera.Option;

/** A config that may name a physical camera by its id. */
public interface CameraIdConfig extends ConfigProvider {
    Option OPTION_PHYSICAL_CAMERA_ID = new Option("physicalCameraId");
}
