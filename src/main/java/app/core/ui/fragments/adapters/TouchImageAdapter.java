package app.core.ui.fragments.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.ui.imageviews.TouchImageView;
import app.core.util.cfs.CFSEntry;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalvovo.salazar.delgado.R;

public class TouchImageAdapter extends PagerAdapter {
	private static ArrayList<CFSEntry> imgMaps = new ArrayList<>();

	// init scale type array
	private static final ImageView.ScaleType[] scaleTypes = new ImageView.ScaleType[] {
			ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE,
			ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_CENTER, };

	private int index = 0;
	private Activity activity;

	public TouchImageAdapter(Activity activity, ArrayList<CFSEntry> entries) {
		this.activity = activity;
		// Replaces the static list for all instances, not just this adapter.
		imgMaps = entries;
	}

	public static void setImgMaps(ArrayList<CFSEntry> imgMaps) {
		TouchImageAdapter.imgMaps = imgMaps;
	}

	public static ArrayList<CFSEntry> getImgMaps() {
		return imgMaps;
	}

	@Override
	public int getCount() {
		return imgMaps.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		final TouchImageView img = new TouchImageView(activity);
		CFSEntry cfsEntry = imgMaps.get(position);
		String url = "cfs://" + cfsEntry.getName();
		
		container.addView(img, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		Picasso.with(activity).load(url)
        .placeholder(R.drawable.banner1)
        .into(img, new Callback() {
			
			@Override
			public void onSuccess() {
				// Runs once Picasso has put the real image in, so each page starts unzoomed on its
				// final bitmap rather than on the placeholder.
				img.resetZoom();
			}
			
			@Override
			public void onError() {
				
			}
		});
		
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

}
