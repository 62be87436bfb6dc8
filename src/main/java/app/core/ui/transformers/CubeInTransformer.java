/*
 * Rotates each ViewPager page in its plane about a top corner, by minus ninety degrees per page of
 * offset.
 */
package app.core.ui.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class CubeInTransformer implements ViewPager.PageTransformer {
    public void transformPage(View view, float position) {
        // just a sample, you can modify 90 as your wish
        ViewHelper.setPivotX(view, position > 0 ? 0 : view.getWidth());
        ViewHelper.setPivotY(view, 0);
        ViewHelper.setRotation(view, -90 * position);
    }
}
