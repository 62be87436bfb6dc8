/*
 * Static bitmap helpers: mirroring a bitmap, taking the screen width as the row width, and scaling
 * a bitmap into an ImageView at that width.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Mirrors the bitmap left to right, as the back of a page is seen.
	 */
	public static Bitmap flipBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}

	/**
	 * The width an image row takes: the whole width of the screen.
	 */
	public static float getImageWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Shows the bitmap scaled to the given width, keeping its proportions.
	 */
	public static void loadBitmap(ImageView imageView, Bitmap bitmap, float width) {
		// The height keeps the aspect ratio: a bitmap 200 wide and 100 high, shown at width 1080,
		// gets 100 * 1080 / 200 = 540.
		int height = Math.round(bitmap.getHeight() * width / bitmap.getWidth());
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, Math.round(width), height, true));
	}
}
