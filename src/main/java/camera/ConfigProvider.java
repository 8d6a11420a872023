/*
 * Mixin whose default methods forward option reads to getConfig(), so implementers supply only the
 * config.
 */
package camera;

/** Exposes a config, and reads its options. */
public interface ConfigProvider {
    Config getConfig();

    default Object getOption(Option option) {
        return getConfig().getOption(option);
    }

    default Object getOptionOrDefault(Option option, Object defaultValue) {
        return getConfig().getOptionOrDefault(option, defaultValue);
    }
}
