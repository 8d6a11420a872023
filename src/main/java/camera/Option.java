/*
 * Named config key; it does not override equals, so instances with the same name are distinct.
 */
package camera;

/** Identifies one config option; options are told apart by identity. */
public final class Option {
    private final String name;

    public Option(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
