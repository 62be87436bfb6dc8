package jalvovo.salazar.delgado;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.core.model.Person;
import app.core.services.CFSService;
import app.core.services.ContactService;
import app.core.services.PermisionService;
import app.core.services.PreferencesService;
import app.core.ui.fragments.MagazineFragment;
import app.core.ui.fragments.adapters.ImageLoaderAdapter;
import app.core.ui.fragments.adapters.PersonAdapter;
import app.core.ui.fragments.adapters.StaggeredGridLayoutAdapter;
import app.core.ui.fragments.listeners.OnFragmentInteractionListener;
import app.core.ui.sliders.CFSSlider;
import app.core.util.cfs.CFSEntry;

import com.daimajia.slider.library.SliderLayout;
import com.ramotion.foldingcell.FoldingCell;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The launcher: a banner of the gallery's images, and a menu that shows each screen below it.
 */
public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener {

	/** ContactService's request code for CALL_PHONE. */
	private static final int REQUEST_CALL_PHONE = 101;

	/** Picasso takes one singleton per process. */
	private static boolean cfsSchemeRegistered = false;

	/**
	 * The frame below the banner: show fills it with views, and the magazine item replaces it with
	 * a fragment.
	 */
	private FrameLayout content;
	/** The images of images/gallery, listed once for the banner, the grid and the image list. */
	private ArrayList<CFSEntry> images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		content = (FrameLayout) findViewById(R.id.content);
		CFSService.getInstance().setCtx(getApplicationContext());
		PreferencesService.getInstance(getApplicationContext());
		registerCfsScheme();

		images = CFSService.getInstance().listImages("gallery");
		SliderLayout banner = (SliderLayout) findViewById(R.id.slider);
		for (CFSEntry entry : images) {
			CFSSlider slider = new CFSSlider(this);
			slider.description(entry.getName());
			try {
				// A slide whose stream fails is still added, with its name as the description.
				InputStream in = CFSService.getInstance().getInputStream(entry);
				slider.bitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
			}
			banner.addSlider(slider);
		}
	}

	/**
	 * Lets Picasso load "cfs://" + entry name through CFSService.
	 */
	private void registerCfsScheme() {
		// The flag is static, so a recreated activity skips this step. Picasso throws if its
		// singleton is set a second time.
		if (cfsSchemeRegistered) {
			return;
		}
		Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext())
				.addRequestHandler(new RequestHandler() {
					@Override
					public boolean canHandleRequest(Request data) {
						return "cfs".equals(data.uri.getScheme());
					}

					@Override
					public Result load(Request request, int networkPolicy) throws IOException {
						// Looks the entry up by URI. A name missing from the index throws
						// IOException, which Picasso handles as a failed load.
						return new Result(CFSService.getInstance().getInputStream(request.uri), Picasso.LoadedFrom.DISK);
					}
				}).build());
		cfsSchemeRegistered = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_gallery:
			RecyclerView grid = new RecyclerView(this);
			grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			grid.setAdapter(new StaggeredGridLayoutAdapter(this, images, "gallery"));
			show(grid);
			return true;
		case R.id.action_images:
			ListView list = new ListView(this);
			list.setAdapter(new ImageLoaderAdapter(this, R.layout.image_loader_item, images.toArray(new CFSEntry[0])));
			show(list);
			return true;
		case R.id.action_magazine:
			// show(null) removes any fragment and views first. commitNow applies the replacement
			// before returning, so the magazine's views exist at once.
			show(null);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, MagazineFragment.newInstance("revista", null)).commitNow();
			return true;
		case R.id.action_team:
			show(teamList());
			return true;
		case R.id.action_add_contact:
			// Returns true when the permission is already granted. Otherwise a request is sent,
			// and onRequestPermissionsResult adds the contact after the grant.
			if (PermisionService.checkPermission(this, new String[] { Manifest.permission.WRITE_CONTACTS })) {
				addStudioContact();
			}
			return true;
		case R.id.action_call:
			// The call may wait for the CALL_PHONE permission and then finish in
			// onRequestPermissionsResult under REQUEST_CALL_PHONE.
			ContactService.callContact(this);
			return true;
		case R.id.action_sms:
			ContactService.sendSMS(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private ListView teamList() {
		String[] rows = getResources().getStringArray(R.array.team);
		Person[] persons = new Person[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// split takes a regex, so the bar is escaped. Each row needs six fields in constructor
			// order, and because split drops trailing empty strings, a row ending in empty fields
			// comes up short and throws.
			String[] f = rows[i].split("\\|");
			persons[i] = new Person(f[0], f[1], f[2], f[3], f[4], f[5]);
		}
		final PersonAdapter adapter = new PersonAdapter(this, R.layout.person_item, persons);
		ListView team = new ListView(this);
		team.setAdapter(adapter);
		team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((FoldingCell) view).toggle(false);
				adapter.registerToggle(position);
			}
		});
		return team;
	}

	/**
	 * Replaces the screen below the banner with the view, or with nothing.
	 */
	private void show(View view) {
		// A fragment's view sits in the same frame, so the fragment is removed first,
		// synchronously, before the remaining views are cleared.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		}
		content.removeAllViews();
		if (view != null) {
			content.addView(view);
		}
	}

	private void addStudioContact() {
		// Adds nothing when a contact with the studio's cell number already exists, so repeated
		// taps do not create duplicates.
		if (!ContactService.hasContact(this, getString(R.string.contact_cell))) {
			ContactService.addContact(this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array arrives when the request was cancelled. Only the first
		// permission's result is read.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		if (requestCode == PermisionService.MY_PERMISSIONS_REQUEST_WRITE_CONTACTS) {
			addStudioContact();
		} else if (requestCode == REQUEST_CALL_PHONE) {
			ContactService.callContact(this);
		}
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
}
