/*
 * Drives a TouchImageView with synthetic touches and asks ExtendedViewPager.canScroll which way
 * the image can still scroll: neither way at the fit, both ways after a pinch, and one way after
 * panning to an edge.
 */
package app.core.ui.viewpagers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.core.ui.imageviews.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtendedViewPagerTest {

	/**
	 * Each event is stamped 20 ms after the previous one.
	 */
	private long time = 0;

	/** Sends an event whose pointers stand at the given x values, all at y 100. */
	private void touch(TouchImageView view, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		time += 20;
		view.onTouchEvent(MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void aZoomedImagePansBeforeThePageTurns() {
		Context context = RuntimeEnvironment.getApplication();
		ExtendedViewPager pager = new ExtendedViewPager(context, null);
		TouchImageView image = new TouchImageView(context);
		image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Layout calls onSizeChanged, which fits the 100 px bitmap at scale 4 so it fills the 400
		// px view exactly.
		image.layout(0, 0, 400, 400);
		// a finger moving left (dx < 0) asks whether the image can still scroll right
		assertFalse(pager.canScroll(image, true, -10, 100, 100));

		touch(image, MotionEvent.ACTION_DOWN, 100);
		// The second finger goes down at 300, a span of 200. Five moves then spread the fingers to
		// 0 and 400, a span of 400, which roughly doubles the zoom around x 200.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
		for (int step = 1; step <= 5; step++) {
			touch(image, MotionEvent.ACTION_MOVE, 100 - 20 * step, 300 + 20 * step);
		}
		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400);
		touch(image, MotionEvent.ACTION_UP, 0);
		assertTrue(pager.canScroll(image, true, -10, 100, 100));
		assertTrue(pager.canScroll(image, true, 10, 100, 100));

		// panning to the right shows the left edge: a finger moving right now turns the page
		touch(image, MotionEvent.ACTION_DOWN, 0);
		// DOWN at 0 set the last point, so this move pans 1000 px to the right, and keepInView
		// pulls the left edge back to 0.
		touch(image, MotionEvent.ACTION_MOVE, 1000);
		touch(image, MotionEvent.ACTION_UP, 1000);
		assertFalse(pager.canScroll(image, true, 10, 100, 100));
		assertTrue(pager.canScroll(image, true, -10, 100, 100));

		// Back at zoom 1, nothing scrolls.
		image.resetZoom();
		assertFalse(pager.canScroll(image, true, -10, 100, 100));
	}
}
