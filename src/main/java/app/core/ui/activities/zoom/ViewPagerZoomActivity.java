/*
 * Shows the CFS entries from the "entries" extra as swipeable pages of an ExtendedViewPager
 * through TouchImageAdapter. It opens at the entry whose name equals the "path" extra, and a count
 * of earlier openings picks one of two page transformers.
 */
package app.core.ui.activities.zoom;

import android.app.Activity;
import android.os.Bundle;

import app.core.ui.fragments.adapters.TouchImageAdapter;
import app.core.ui.transformers.CubeInTransformer;
import app.core.ui.transformers.FlipHorizontalTransformer;
import app.core.ui.viewpagers.ExtendedViewPager;
import app.core.util.cfs.CFSEntry;

import java.util.ArrayList;

import jalvovo.salazar.delgado.R;

public class ViewPagerZoomActivity extends Activity {

	/**
	 * Shared by every instance in the process and never reset, so its parity alternates with each
	 * onCreate.
	 */
	static int counter = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_viewpager_zoom);
		final ExtendedViewPager mViewPager = (ExtendedViewPager) this
				.findViewById(R.id.view_pager);

		String path = this.getIntent().getExtras().getString("path");

		ArrayList<CFSEntry> imgMaps = (ArrayList<CFSEntry>) this.getIntent()
				.getSerializableExtra("entries");

		TouchImageAdapter touchImageAdapter = new TouchImageAdapter(
				ViewPagerZoomActivity.this, imgMaps);
		mViewPager.setAdapter(touchImageAdapter);

		// The first matching name wins; with no match pos stays -1 and the pager keeps its default
		// first page.
		int pos = -1;
		int i = -1;
		for (CFSEntry entry : imgMaps) {
			i++;
			if (entry.getName().compareTo(path) == 0) {
				pos = i;
				break;
			}
		}

		if (pos != -1)
			mViewPager.setCurrentItem(pos);

		// alternate the page transition on every opening
		if (counter % 2 == 0)
			mViewPager.setPageTransformer(false, new FlipHorizontalTransformer());
		else
			mViewPager.setPageTransformer(false, new CubeInTransformer());

		counter++;

	}
}
