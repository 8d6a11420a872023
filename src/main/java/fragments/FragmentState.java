/*
 * Plain holder of a fragment's lifecycle level and its saved bundle; both fields are mutable.
 */
package fragments;

import android.os.Bundle;

/** A fragment's lifecycle level (1 created, 2 started, 3 resumed, 4 stopped) and its saved state. */
public class FragmentState {
    public int level;
    public Bundle savedState;
}
