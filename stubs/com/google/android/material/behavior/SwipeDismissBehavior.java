// Stand-in for the Material components library's SwipeDismissBehavior: the swipe direction and
// whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

/**
 * Unlike Material's class, not a CoordinatorLayout.Behavior subclass.
 */
public class SwipeDismissBehavior<V extends View> {
    /** 0: start to end, 1: end to start, 2: either way. */
    public int swipeDirection = 2;

    /** Every view may be dismissed unless a subclass says otherwise. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
