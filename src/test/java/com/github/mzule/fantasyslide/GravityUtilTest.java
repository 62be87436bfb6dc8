/*
 * Checks how GravityUtil reads a drawer child's side from its DrawerLayout.LayoutParams, and how
 * it matches raw gravity values.
 */
package com.github.mzule.fantasyslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GravityUtilTest {

	@Test
	public void drawerChildrenTellTheirSide() {
		View left = new View(RuntimeEnvironment.getApplication());
		// The views have no parent; the test sets only their layout params.
		left.setLayoutParams(new DrawerLayout.LayoutParams(10, 10, Gravity.START));
		View right = new View(RuntimeEnvironment.getApplication());
		right.setLayoutParams(new DrawerLayout.LayoutParams(10, 10, Gravity.RIGHT));

		// getGravity returns the stored value as is. isLeft accepts START and LEFT, and isRight
		// accepts RIGHT and END.
		assertEquals(Gravity.START, GravityUtil.getGravity(left));
		assertTrue(GravityUtil.isLeft(left));
		assertFalse(GravityUtil.isRight(left));
		assertTrue(GravityUtil.isRight(right));
		assertTrue(GravityUtil.isLeft(Gravity.LEFT));
		assertTrue(GravityUtil.isRight(Gravity.END));
		// the match is exact: a vertical flag beside the side matches neither
		assertFalse(GravityUtil.isLeft(Gravity.LEFT | Gravity.TOP));
		assertFalse(GravityUtil.isRight(Gravity.RIGHT | Gravity.BOTTOM));
	}

	/**
	 * Layout params that are not DrawerLayout.LayoutParams are rejected with
	 * IllegalArgumentException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void aViewOutsideADrawerLayoutIsRefused() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new android.view.ViewGroup.LayoutParams(10, 10));
		GravityUtil.isLeft(view);
	}
}
