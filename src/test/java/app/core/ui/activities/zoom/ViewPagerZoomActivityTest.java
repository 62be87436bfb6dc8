package app.core.ui.activities.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import app.core.services.CFSService;
import app.core.ui.imageviews.TouchImageView;
import app.core.util.cfs.CFSEntry;

import java.time.Duration;
import java.util.ArrayList;

import jalvovo.salazar.delgado.MainActivity;
import jalvovo.salazar.delgado.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerZoomActivityTest {

	@Test
	public void opensOnThePageOfThePathAndLoadsItThroughCfs() throws Exception {
		// Setting up MainActivity gives CFSService its context and registers the cfs scheme with
		// Picasso, which the pager's image loads rely on.
		Robolectric.buildActivity(MainActivity.class).setup();
		ArrayList<CFSEntry> entries = CFSService.getInstance().listImages("gallery");
		// ArrayList is Serializable, so the whole entry list travels in the intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerZoomActivity.class)
				.putExtra("path", entries.get(2).getName()).putExtra("entries", entries);

		ViewPagerZoomActivity activity = Robolectric.buildActivity(ViewPagerZoomActivity.class, intent).setup().get();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(entries.size(), pager.getAdapter().getCount());
		// The pager opens on the index of the path it was given.
		assertEquals(2, pager.getCurrentItem());
		// gallery3.png is the blue one; Picasso delivers on the main looper after its own threads
		boolean shown = false;
		// Polls up to 40 times, each round a 50 ms real sleep for Picasso's threads plus 250 ms of
		// looper time. Any child may hold the image, since a ViewPager keeps neighbouring pages.
		for (int i = 0; i < 40 && !shown; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			for (int child = 0; child < pager.getChildCount(); child++) {
				Drawable drawable = ((TouchImageView) pager.getChildAt(child)).getDrawable();
				shown |= ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == Color.rgb(40, 80, 200);
			}
		}
		assertTrue(shown);
	}
}
