/*
 * Holds shared modifier constants in a class that cannot be instantiated.
 */
package ui;

import androidx.compose.ui.Modifier;

/** Shared modifiers. */
public final class Modifiers {
    /** The empty modifier, which adds nothing. */
    public static final Modifier EMPTY = Modifier.Companion;

    private Modifiers() {}
}
