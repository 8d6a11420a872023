/*
 * Visitor called once for each stored option, with that option's value.
 */
package callbacks;

import camera.Option;

/** Receives the options of a config, one call each. */
public interface ConfigCallback {
    void onOption(Option option, Object value);
}
