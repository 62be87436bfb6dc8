/*
 * Stand-in for the page-curl library's CurlView, an OpenGL renderer that no package registry
 * serves. A plain View: it asks its provider for the current page and draws its front bitmap
 * inside the margins, tells its observer its size, turns to the next page on a drag to the left
 * and to the previous one on a drag to the right, and takes a tap as a click. No curl is drawn.
 */
package fi.harism.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class CurlView extends View {

	public static final int SHOW_ONE_PAGE = 1;
	public static final int SHOW_TWO_PAGES = 2;

	private static final int CURL_NONE = 0;
	private static final int CURL_LEFT = 1;
	private static final int CURL_RIGHT = 2;

	public interface PageProvider {
		int getPageCount();

		void updatePage(CurlPage page, int width, int height, int index);
	}

	public interface SizeChangedObserver {
		void onSizeChanged(int width, int height);
	}

	private final CurlPage page = new CurlPage();
	private final RectF margins = new RectF();
	private PageProvider pageProvider;
	private SizeChangedObserver sizeChangedObserver;
	private int viewMode = SHOW_ONE_PAGE;
	private int currentIndex;
	private int curlState = CURL_NONE;
	private float downX;

	public CurlView(Context context) {
		super(context);
	}

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		invalidate();
	}

	public void setMargins(float left, float top, float right, float bottom) {
		margins.set(left, top, right, bottom);
		invalidate();
	}

	public void setPageProvider(PageProvider pageProvider) {
		this.pageProvider = pageProvider;
		updatePage();
	}

	public void setSizeChangedObserver(SizeChangedObserver observer) {
		sizeChangedObserver = observer;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Any index is stored as given, whereas the library clamps it to the page range; here an index
	 * at or past the count only skips the provider call.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
		updatePage();
	}

	public int getmCurlState() {
		return curlState;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedObserver != null) {
			sizeChangedObserver.onSizeChanged(w, h);
		}
		updatePage();
	}

	private void updatePage() {
		if (pageProvider != null && getWidth() > 0 && currentIndex < pageProvider.getPageCount()) {
			pageProvider.updatePage(page, getWidth() / viewMode, getHeight(), currentIndex);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (page.front == null) {
			return;
		}
		float width = getWidth() * (1 - margins.left - margins.right);
		float height = getHeight() * (1 - margins.top - margins.bottom);
		float scale = Math.min(width / page.front.getWidth(), height / page.front.getHeight());
		int left = Math.round(getWidth() * margins.left + (width - page.front.getWidth() * scale) / 2);
		int top = Math.round(getHeight() * margins.top + (height - page.front.getHeight() * scale) / 2);
		// Only one page's front is drawn even with SHOW_TWO_PAGES, although the provider is asked
		// for half-width pages; the library shows two pages side by side.
		canvas.drawBitmap(page.front, null, new Rect(left, top, left + Math.round(page.front.getWidth() * scale),
				top + Math.round(page.front.getHeight() * scale)), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - downX;
		boolean drag = Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			curlState = !drag ? CURL_NONE : (dx > 0 ? CURL_LEFT : CURL_RIGHT);
			break;
		// The page turns on release after any drag past the touch slop, not by following the
		// finger as the library's curl does.
		case MotionEvent.ACTION_UP:
			if (!drag) {
				performClick();
			} else if (dx < 0 && pageProvider != null && currentIndex < pageProvider.getPageCount() - 1) {
				setCurrentIndex(currentIndex + 1);
			} else if (dx > 0 && currentIndex > 0) {
				setCurrentIndex(currentIndex - 1);
			}
			curlState = CURL_NONE;
			break;
		}
		return true;
	}
}
