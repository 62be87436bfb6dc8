/*
 * Flips pages about their vertical centre axis, 180 degrees per page of offset, and hides a page
 * once it turns past edge-on.
 */
package app.core.ui.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer implements ViewPager.PageTransformer {
    public void transformPage(View view, float position) {

        float rotation = 180f * position;
        // Example: position 0.6 gives 108 degrees, past 90, so alpha is 0.
        ViewHelper.setAlpha(view, rotation > 90f || rotation < -90f ? 0 : 1);
        ViewHelper.setPivotY(view, view.getHeight() * .5f);
        ViewHelper.setPivotX(view, view.getWidth() * .5f);
        ViewHelper.setRotationY(view, rotation);
    }
}
