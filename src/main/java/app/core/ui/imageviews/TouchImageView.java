/*
 * Shows one image that starts fitted and centred, grows with a pinch and pans with one finger
 * while zoomed. Every change goes into one shared Matrix: resetZoom builds the fitting scale, the
 * scale listener multiplies onto it, panning translates it, and keepInView corrects it before it
 * is applied. The zoom field is the scale relative to that fit, and canScrollHorizontally reads it
 * so a pager can tell whether a drag belongs to the image.
 */
package app.core.ui.imageviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms it with a pinch and pans it while zoomed.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	/**
	 * Updated on every event, DOWN included, so each move's delta runs from the previous event.
	 */
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * 1 when the image just fits the view.
	 */
	private float zoom = 1f;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new zoom to 1..MAX_ZOOM and turns it back into a relative factor. At
				// zoom 3.5 a gesture factor of 1.5 would give 5.25, so the target becomes 4 and
				// the factor is 4 / 3.5, about 1.14.
				float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInView();
				return true;
			}
		});
	}

	/**
	 * Fits the whole image in the view, centred, and forgets the zoom.
	 */
	public void resetZoom() {
		zoom = 1f;
		matrix.reset();
		Drawable drawable = getDrawable();
		// With no drawable or a zero intrinsic size the matrix stays identity. onSizeChanged
		// recomputes the fit once the view has its size.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
					(float) getHeight() / drawable.getIntrinsicHeight());
			matrix.setScale(fit, fit);
			matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2,
					(getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
		}
		setImageMatrix(matrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress already reflects this one. A pan
		// runs only for a single pointer while zoomed in.
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
				&& event.getPointerCount() == 1 && zoom > 1f) {
			matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			keepInView();
		}
		last.set(event.getX(), event.getY());
		return true;
	}

	/**
	 * True while the zoomed image reaches past the view's edge in that direction.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF image = imageBounds();
		return zoom > 1f && (direction < 0 ? image.left < -1f : image.right > getWidth() + 1f);
	}

	private RectF imageBounds() {
		Drawable drawable = getDrawable();
		RectF bounds = new RectF(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(),
				drawable == null ? 0 : drawable.getIntrinsicHeight());
		matrix.mapRect(bounds);
		return bounds;
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, and otherwise keeps the
	 * view covered.
	 */
	private void keepInView() {
		RectF image = imageBounds();
		matrix.postTranslate(shift(image.left, image.right, getWidth()), shift(image.top, image.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, float size) {
		if (end - start <= size) {
			// Centres the image: start 10 and end 110 in a 400 view give 140, which moves the
			// image to 150..250.
			return (size - start - end) / 2;
		}
		// When the image is larger than the view, a gap at the start or at the end is pulled back
		// to that edge, and otherwise the axis is left alone.
		return start > 0 ? -start : (end < size ? size - end : 0);
	}
}
