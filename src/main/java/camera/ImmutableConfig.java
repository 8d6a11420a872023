/*
 * Snapshot config: the constructor copies each option of a source, with its priority and value,
 * into an insertion-ordered map, and every read answers from that map. Keys match by Option
 * identity. MutableConfig writes to the same map through insertOption, and reads from either class
 * behave the same.
 */
package camera;

import callbacks.ConfigCallback;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A config whose options are fixed once made. */
public class ImmutableConfig implements Config {
    /**
     * Built from a null source, so it holds no options and every throwing read fails.
     */
    public static final ImmutableConfig EMPTY = new ImmutableConfig(null);

    /**
     * Pairs an option's priority with its value; the value may be null, so absence is shown by a
     * missing entry, not by a null value.
     */
    record Stored(OptionPriority priority, Object value) {}

    /**
     * Insertion order makes listOptions and applyCallback visit options in the order they were
     * added or copied.
     */
    final Map<Option, Stored> options = new LinkedHashMap<>();

    /**
     * Copies references only, so copied values are shared with the source; a null source gives an
     * empty config.
     */
    ImmutableConfig(Config source) {
        if (source != null) {
            for (Option option : source.listOptions()) {
                options.put(option, new Stored(source.getOptionPriority(option), source.getOption(option)));
            }
        }
    }

    public static ImmutableConfig copyOf(Config config) {
        return new ImmutableConfig(config);
    }

    /**
     * Shared lookup for the reads that throw when the option is absent.
     */
    private Stored stored(Option option) {
        Stored stored = options.get(option);
        if (stored == null) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return stored;
    }

    @Override
    public Set<Option> listOptions() {
        // A read-only view that stays live over the map, so options that a MutableConfig inserts
        // later appear in it.
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public Object getOption(Option option) {
        return stored(option).value();
    }

    @Override
    public Object getOptionOrDefault(Option option, Object defaultValue) {
        Stored stored = options.get(option);
        // A stored null is returned as null, not replaced by the default.
        return stored == null ? defaultValue : stored.value();
    }

    @Override
    public OptionPriority getOptionPriority(Option option) {
        return stored(option).priority();
    }

    @Override
    public boolean containsOption(Option option) {
        return options.containsKey(option);
    }

    @Override
    public void applyCallback(ConfigCallback callback) {
        options.forEach((option, stored) -> callback.onOption(option, stored.value()));
    }

    @Override
    public Set<OptionPriority> getPriorities(Option option) {
        Stored stored = options.get(option);
        // Holds at most one priority, because each option keeps a single Stored.
        return stored == null ? Set.of() : Set.of(stored.priority());
    }

    @Override
    public Object getOptionWithPriority(Option option, OptionPriority priority) {
        Stored stored = stored(option);
        // The priority must match exactly: an option stored at REQUIRED is not returned when
        // OPTIONAL is asked for.
        if (stored.priority() != priority) {
            throw new IllegalArgumentException("Option " + option + " is not stored at " + priority);
        }
        return stored.value();
    }
}
