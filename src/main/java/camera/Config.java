/*
 * Read interface over options, each keyed by Option identity and stored with one value at one
 * priority. Values come back as Object, so callers cast them.
 */
package camera;

import callbacks.ConfigCallback;

import java.util.Set;

/** Options, each stored with one value at one priority. */
public interface Config {
    Set<Option> listOptions();

    /** Throws IllegalArgumentException when the option is absent. */
    Object getOption(Option option);

    /**
     * Returns defaultValue instead of throwing when the option is absent.
     */
    Object getOptionOrDefault(Option option, Object defaultValue);

    OptionPriority getOptionPriority(Option option);

    /**
     * Tests presence only; a stored null value still counts as present.
     */
    boolean containsOption(Option option);

    /** Hands each stored option and its value to the callback. */
    void applyCallback(ConfigCallback callback);

    /** The priorities at which the option is stored; empty when it is absent. */
    Set<OptionPriority> getPriorities(Option option);

    /** Throws IllegalArgumentException unless the option is stored at that priority. */
    Object getOptionWithPriority(Option option, OptionPriority priority);
}
