/*
 * Stand-in for the page-curl library's CurlPage, which no package registry serves: it only holds
 * the two bitmaps of a page for the stand-in CurlView.
 */
package fi.harism.curl;

import android.graphics.Bitmap;

public class CurlPage {

	public static final int SIDE_FRONT = 1;
	public static final int SIDE_BACK = 2;

	Bitmap front;
	Bitmap back;

	public void setTexture(Bitmap texture, int side) {
		if (side == SIDE_FRONT) {
			front = texture;
		} else {
			back = texture;
		}
	}
}
