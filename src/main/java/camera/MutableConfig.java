/*
 * Config that adds insertOption to ImmutableConfig's map; it starts empty or as a copy of another
 * config.
 */
package camera;

/** A config that options can be inserted into. */
public class MutableConfig extends ImmutableConfig {
    private MutableConfig(Config source) {
        super(source);
    }

    public static MutableConfig create() {
        return new MutableConfig(null);
    }

    public static MutableConfig copyOf(Config config) {
        return new MutableConfig(config);
    }

    /** Stores the value (null allowed) at the priority, replacing what the option held. */
    public void insertOption(Option option, OptionPriority priority, Object value) {
        // Replaces any earlier value and priority, while the option keeps its first place in
        // iteration order.
        options.put(option, new Stored(priority, value));
    }
}
