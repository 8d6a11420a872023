/*
 * Maps 1-based int codes to 0-based ordinals.
 */
package enums;

/** Helpers for enums coded as ints from 1. */
public final class IntEnums {
    private IntEnums() {}

    /** The 0-based ordinal of a 1-based coded value. */
    public static int ordinalOf(int value) {
        // Code 1 gives ordinal 0; the value is not range-checked.
        return value - 1;
    }
}
