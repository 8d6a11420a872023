/*
 * Declares the option key under which a config holds its executor.
 */
package options;

import camera.ConfigProvider;
import camera.Option;

/** A config that may name the executor to run on. */
public interface ExecutorConfig extends ConfigProvider {
    Option OPTION_EXECUTOR = new Option("executor");
}
