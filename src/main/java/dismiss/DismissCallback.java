/*
 * Single-method callback that slides a given view out.
 */
package dismiss;

import android.view.View;

/** Dismisses a view by sliding it out. */
public interface DismissCallback {
    boolean slideOutView(View view);
}
