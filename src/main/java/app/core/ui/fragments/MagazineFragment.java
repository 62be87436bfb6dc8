/*
 * Shows a gallery's images as a page-curl magazine in a CurlView. onCreateView fetches the
 * gallery's entries from CFSService and hands one list to two users: PageProvider, which textures
 * page n with entries 2n and 2n+1, and a click listener that opens ViewPagerZoomActivity at the
 * entry under the current page. SizeChangedObserver picks one or two visible pages from the view's
 * shape. The current page index is saved in instance state and put back when the view is
 * recreated. The host context must implement OnFragmentInteractionListener.
 */
package app.core.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.core.services.CFSService;
import app.core.ui.activities.zoom.ViewPagerZoomActivity;
import app.core.ui.fragments.listeners.OnFragmentInteractionListener;
import app.core.util.ImageUtils;
import app.core.util.cfs.CFSEntry;

import fi.harism.curl.CurlPage;
import fi.harism.curl.CurlView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jalvovo.salazar.delgado.R;

public class MagazineFragment extends Fragment {

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String GALLERY_PARAM = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String STATE_SELECTED_POSITION = "STATE_SELECTED_POSITION";

	private String gallery;
	private String mParam2;

	private OnFragmentInteractionListener mListener;
	private CurlView mCurlView;
	private int mCurrentSelectedPosition = 0;

	public static MagazineFragment newInstance(String gallery, String param2) {
		MagazineFragment fragment = new MagazineFragment();
		Bundle args = new Bundle();
		args.putString(GALLERY_PARAM, gallery);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public MagazineFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			gallery = getArguments().getString(GALLERY_PARAM);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// A retained instance keeps gallery and mParam2 across configuration changes, while
		// onCreateView still runs for each new view.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_magazine, container,
				false);

		final PageProvider pageProvider = new PageProvider();
		
		// The same list backs the provider and the click listener, so page textures and the opened
		// entry index agree.
		ArrayList<CFSEntry> entries = CFSService.getInstance().listImages(gallery);
		
		pageProvider.setEntries(entries);

		mCurlView = (CurlView) rootView.findViewById(R.id.curl);
		mCurlView.setPageProvider(pageProvider);
		mCurlView.setSizeChangedObserver(new SizeChangedObserver());

		mCurlView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity act = (Activity)MagazineFragment.this.getContext();
				// nextView returns the front entry of the page, twice the page index; for example,
				// page 2 gives 4, or 3 after the adjustment below.
				int currentIndex = pageProvider.nextView(mCurlView.getCurrentIndex());

				int state = mCurlView.getmCurlState();
				// curling to the left shows the previous image
				currentIndex = (state == 1) ? currentIndex-1 : currentIndex;
				

				// Clamps into the list; for example, with 4 entries a computed 5 becomes 3 and -1
				// becomes 0.
				int count = entries.size();
				if (currentIndex >= count)
					currentIndex = count - 1;
				else if(currentIndex < 0)
					currentIndex = 0;

				CFSEntry entry = entries.get(currentIndex);
				
				Intent intent = new Intent(act, ViewPagerZoomActivity.class);
				final Bundle bundle = new Bundle();
				bundle.putString("path", entry.getName());
				bundle.putString("folder", "images/revista/");

				intent.putExtras(bundle);
				// The list travels as a Serializable extra, and the zoom activity finds its start
				// page by matching the "path" name in it.
				intent.putExtra("entries", entries);
				act.startActivity(intent);
				act.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			}
		});
		
		if (savedInstanceState != null) {
			
			Toast.makeText(this.getActivity(), "restore:"+mCurlView.getCurrentIndex(), Toast.LENGTH_SHORT).show();
			// Falls back to page 0 when the key is absent.
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
			
			mCurlView.setCurrentIndex(mCurrentSelectedPosition);
			
		}

		return rootView;
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			// Failing here means mListener is non-null from attach until onDetach clears it.
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the page index, not an entry index; onCreateView passes it back to
		// setCurrentIndex.
		outState.putInt(STATE_SELECTED_POSITION, mCurlView.getCurrentIndex());
	}

	/**
	 * Bitmap provider.
	 */
	private class PageProvider implements CurlView.PageProvider {

		/**
		 * Empty until setEntries swaps in the caller's list itself, not a copy; add then appends
		 * to that shared list.
		 */
		private ArrayList<CFSEntry> entries = new ArrayList<>();

		public void add(CFSEntry entry) {
			entries.add(entry);
		}
		
		
		public void setEntries(ArrayList<CFSEntry> entries) {
			this.entries = entries;
		}
		
		@Override
		public int getPageCount() {
			// Rounds up, e.g. 5 entries give 3 pages and the last shows entry 4 on both sides.
			return (entries.size() + 1) / 2;
		}

		private int back;
		private int front;

		/**
		 * Opens the entry's stream from CFSService, decodes it and runs back-side bitmaps through
		 * ImageUtils.flipBitmap. An IOException ends it early, returning whatever was decoded so
		 * far, possibly null.
		 */
		private Bitmap loadBitmap(int width, int height, int index, int type) {
			Bitmap bitmap = null;
			CFSEntry entry = entries.get(index);
			
			try {
				InputStream in = CFSService.getInstance().getInputStream(entry);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if(type == CurlPage.SIDE_BACK)
					bitmap = ImageUtils.flipBitmap(bitmap);
			} catch (IOException e) {
			}
			
			return bitmap;
		}
		
		private int currentIndex = 0;
		
		
		
		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {
			// Records the requested page, then uses nextView for the entry pair; for example, page
			// 1 textures entries 2 and 3.
			currentIndex = index;

			nextView(index);
			int f = this.front;
			int b = this.back;
			
			int count = entries.size() - 1;
			if(b > count)
				b = count;
			
			if(f > count)
				f = count;
			
			Bitmap frontBitmap = loadBitmap(width, height, f, CurlPage.SIDE_FRONT);
			Bitmap backBitmap = loadBitmap(width, height, b, CurlPage.SIDE_BACK);
			
			page.setTexture(frontBitmap, CurlPage.SIDE_FRONT);
			page.setTexture(backBitmap, CurlPage.SIDE_BACK);
		}
		
		private int nextView(int index) {
			int front = index * 2;
			int back = front + 1;
			
			this.back = back;
			this.front = front;
			
			return front;
		}
	}

	/**
	 * CurlView size changed observer.
	 */
	private class SizeChangedObserver implements CurlView.SizeChangedObserver {
		@Override
		public void onSizeChanged(int w, int h) {
			// A view wider than tall shows two pages with smaller top and bottom margins;
			// otherwise it shows one page with 10% margins on every side.
			if (w > h) {
				mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);
				mCurlView.setMargins(.1f, .05f, .1f, .05f);
			} else {
				mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
				mCurlView.setMargins(.1f, .1f, .1f, .1f);
			}
		}
	}

	

}
