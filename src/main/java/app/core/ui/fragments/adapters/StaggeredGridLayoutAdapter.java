package app.core.ui.fragments.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.ui.activities.zoom.ViewPagerZoomActivity;
import app.core.util.cfs.CFSEntry;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalvovo.salazar.delgado.R;

public class StaggeredGridLayoutAdapter extends
		CustomRecyclerViewAdapter{

	private Activity activity;
	private ArrayList<CFSEntry> images;
	private boolean imageSetted = false;
	private String gallery; 
	
	public StaggeredGridLayoutAdapter(Activity activity,
			ArrayList<CFSEntry> images,String gallery) {
		super();
		this.activity = activity;
		this.images = images;
		this.gallery = gallery;
	}

	public String getGallery() {
		return gallery;
	}

	/**
	 * Changes the folder extra sent by later clicks, since listeners read the field at click time.
	 */
	public void setGallery(String gallery) {
		this.gallery = gallery;
	}

	@Override
	public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.recycler_view_gallery_item, parent,
				false);

		// ImageHolder looks up its ImageView once here, so binding need not search the view tree
		// again.
		return new ImageHolder(v);
	}

	@Override
	public void onBindViewHolder(CustomRecycleViewHolder holder, int position) {

		ImageHolder myImageHolder = (ImageHolder) holder;
		
		final CFSEntry entry = images.get(position);
		String url = "cfs://" + entry.getName();

		Picasso.with(activity)
				.load(url)
				.placeholder(R.drawable.banner1).into(myImageHolder.image);

		// A fresh listener is set on every bind, so a recycled holder opens the entry now at its
		// position, not the one it showed before.
		myImageHolder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						ViewPagerZoomActivity.class);
				final Bundle bundle = new Bundle();
				
				bundle.putString("path", entry.getName());
				bundle.putString("folder", gallery);
				
				intent.putExtras(bundle);
				// Sends the adapter's own list, so the zoom pager pages through the same images in
				// the same order.
				intent.putExtra("entries", images);
				
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			}
		});

	}

	

	@Override
	public int getItemCount() {
		return images.size();
	}

	public class ImageHolder extends CustomRecycleViewHolder {

		private ImageView image;

		public ImageHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView
					.findViewById(R.id.recycler_view_gallery_item);
		}
	}

}
