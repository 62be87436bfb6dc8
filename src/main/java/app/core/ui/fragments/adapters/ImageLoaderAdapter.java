/*
 * Fills list rows, one per CFS entry, by synchronously decoding the entry's stream from CFSService
 * and handing the bitmap to ImageUtils.loadBitmap with a width fixed when the adapter is made.
 * Each row's holder remembers the bound entry name. Tapping the image opens ViewPagerZoomActivity
 * at that name, with a snapshot of all current items and the "images/gallery/" folder.
 */
package app.core.ui.fragments.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.services.CFSService;
import app.core.ui.activities.zoom.ViewPagerZoomActivity;
import app.core.util.ImageUtils;
import app.core.util.cfs.CFSEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jalvovo.salazar.delgado.R;

public class ImageLoaderAdapter extends ArrayAdapter<CFSEntry> {

	Context context;
	LayoutInflater inflater;
	int layoutResourceId;
	/**
	 * Set once by initDefaults from ImageUtils.getImageWidth and passed to every loadBitmap call.
	 */
	float imageWidth;

	public ImageLoaderAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		initDefaults();
	}

	public ImageLoaderAdapter(Context context, int layoutResourceId,
			CFSEntry[] items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		initDefaults();
	}

	void initDefaults() {
		imageWidth = ImageUtils.getImageWidth(context);
	}

	public static class ItemHolder {
		String path;
		int rot;
		ImageView itemImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The row layout must have a FrameLayout root, or this cast and the one after inflating
		// fail.
		FrameLayout row = (FrameLayout) convertView;
		final ItemHolder holder;

		CFSEntry item = getItem(position);

		if (row == null) {
			// The listener keeps holder and reads its path at click time, so a recycled row opens
			// whatever path was bound last.
			holder = new ItemHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = (FrameLayout) inflater.inflate(layoutResourceId, parent,
					false);
			ImageView itemImage = (ImageView) row
					.findViewById(R.id.item_image);
			itemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The adapter's context must be an Activity for startActivity and
					// overridePendingTransition.
					Activity act = (Activity) context;
					Intent intent = new Intent(act,
							ViewPagerZoomActivity.class);
					final Bundle bundle = new Bundle();
					bundle.putString("path", holder.path);
					bundle.putString("folder", "images/gallery/");
					intent.putExtras(bundle);
					// Built at click time, so items added or removed since the row was made are
					// included.
					ArrayList<CFSEntry> entries = new ArrayList<CFSEntry>();
					for (int i = 0; i < getCount(); i++)
						entries.add(getItem(i));
					intent.putExtra("entries", entries);
					act.startActivity(intent);
					act.overridePendingTransition(R.anim.zoom_enter,
							R.anim.zoom_exit);
				}
			});

			holder.itemImage = itemImage;
			holder.rot = 0;
		} else {

			holder = (ItemHolder) row.getTag();
		}

		row.setTag(holder);
		setImageBitmap(item, holder);
		return row;
	}

	private void setImageBitmap(CFSEntry entry, ItemHolder holder) {
		ImageView imageView = holder.itemImage;

		try {
			
			// Stored before the stream is opened, so a click opens this entry even when loading
			// fails.
			holder.path = entry.getName();
			InputStream in = CFSService.getInstance().getInputStream(entry);
			// decodeStream returns null for data it cannot decode, and that null is passed on to
			// loadBitmap.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			
			ImageUtils.loadBitmap(imageView, bitmap, imageWidth);

		} catch (IOException e) {
			// A recycled row must not keep the previous entry's image.
			imageView.setImageDrawable(null);
		}

	}
}
