/*
 * Receives a fragment's lifecycle steps; onCreate gets any saved state bundle.
 */
package lifecycle;

import android.os.Bundle;

/** Follows a fragment's lifecycle. */
public interface LifecycleCallback {
    void onCreate(Bundle savedState);

    void onStart();

    void onResume();

    void onStop();
}
