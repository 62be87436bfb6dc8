package app.core.ui.activities.zoom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import app.core.services.CFSService;
import app.core.util.cfs.CFSEntry;

import java.util.ArrayList;

import jalvovo.salazar.delgado.MainActivity;
import jalvovo.salazar.delgado.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerZoomActivityTest {

	@Test
	public void opensOnThePageOfThePath() {
		Robolectric.buildActivity(MainActivity.class).setup();
		ArrayList<CFSEntry> entries = CFSService.getInstance().listImages("gallery");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerZoomActivity.class)
				.putExtra("path", entries.get(2).getName()).putExtra("entries", entries);

		ViewPagerZoomActivity activity = Robolectric.buildActivity(ViewPagerZoomActivity.class, intent).setup().get();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(entries.size(), pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}
}
