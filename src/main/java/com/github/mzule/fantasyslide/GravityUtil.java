/*
 * Tells whether a DrawerLayout child sits on the left or right side, using the gravity in its
 * layout params and accepting both absolute and relative constants.
 */
package com.github.mzule.fantasyslide;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class GravityUtil {
    /**
     * Uses exact comparison, so a gravity combined with vertical flags counts as neither side.
     */
    static boolean isLeft(int gravity) {
        return gravity == Gravity.LEFT || gravity == Gravity.START;
    }

    static boolean isLeft(View view) {
        return isLeft(getGravity(view));
    }

    static boolean isRight(int gravity) {
        return gravity == Gravity.RIGHT || gravity == Gravity.END;
    }

    static boolean isRight(View view) {
        return isRight(getGravity(view));
    }

    /**
     * Views with null or non-DrawerLayout params raise IllegalArgumentException.
     */
    static int getGravity(View view) {
        if (!(view.getLayoutParams() instanceof DrawerLayout.LayoutParams)) {
            throw new IllegalArgumentException("Not child of DrawerLayout");
        }
        return ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
