/*
 * Holds a static null check; the private constructor stops instantiation.
 */
package guards;

/** Argument guards. */
public final class Guard {
    private Guard() {}

    /** Returns the value, or throws NullPointerException when it is null. */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            // The message is fixed and never names the argument.
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
