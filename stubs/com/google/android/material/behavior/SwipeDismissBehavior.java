// Stand-in for the Material components library's SwipeDismissBehavior: the swipe direction (c) and
// whether a view may be swiped away (r).
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    /** 0: start to end, 1: end to start, 2: either way. */
    public int c = 2;

    /** Every view may be dismissed unless a subclass says otherwise. */
    public boolean r(View view) {
        return true;
    }
}
