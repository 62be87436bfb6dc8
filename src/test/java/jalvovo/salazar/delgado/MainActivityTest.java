/*
 * Runs MainActivity end to end under Robolectric with native graphics. It covers the banner and
 * menu, the grid and image list that open the zoom viewer, the magazine's page turns across
 * recreation, the team list's folding rows and contact buttons, and the permission round trips for
 * adding a contact and calling. Tests pick menu items through the activity's shadow and read the
 * first view placed in the content frame.
 */
package jalvovo.salazar.delgado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.services.CFSService;
import app.core.ui.activities.zoom.ViewPagerZoomActivity;
import app.core.ui.fragments.MagazineFragment;
import app.core.util.cfs.CFSEntry;
import app.core.util.cfs.CFSFile;

import com.daimajia.slider.library.SliderLayout;
import com.ramotion.foldingcell.FoldingCell;

import fi.harism.curl.CurlView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * setup takes the activity through create, start and resume, and each test gets its own
	 * activity, since JUnit makes a new instance per test.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	private View select(int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		// Idles the main looper so work posted by the menu action runs before the content frame is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((android.view.ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
	}

	private void assertZoomOpened(String path) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewPagerZoomActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(path, intent.getStringExtra("path"));
		// Both callers expect the whole list of four gallery entries alongside the tapped path.
		assertEquals(4, ((ArrayList<?>) intent.getSerializableExtra("entries")).size());
	}

	@Test
	public void startShowsTheGalleryBannerAndTheMenu() {
		SliderLayout banner = (SliderLayout) activity.findViewById(R.id.slider);
		// Three moves from the first slide reach the fourth. Its pixel shows that the bitmap was
		// decoded, not just named.
		for (int i = 0; i < 3; i++) {
			banner.moveNextPosition(false);
		}
		assertEquals("images/gallery/gallery4.png", banner.getCurrentSlider().getDescription());
		ImageView image = (ImageView) banner.getCurrentSlider().getView().findViewById(R.id.daimajia_slider_image);
		assertEquals(Color.rgb(230, 190, 30), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Seven items, one for each case in onOptionsItemSelected.
		assertEquals(7, menu.size());
	}

	@Test
	public void aTapInTheGridOpensTheZoomViewer() {
		RecyclerView grid = (RecyclerView) select(R.id.action_gallery);
		assertEquals(4, grid.getAdapter().getItemCount());
		// Adapter position 2 is the third gallery entry.
		grid.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertZoomOpened("images/gallery/gallery3.png");
	}

	@Test
	public void aTapInTheImageListOpensTheZoomViewer() throws Exception {
		ListView list = (ListView) select(R.id.action_images);
		final List<InputStream> open = new ArrayList<InputStream>();
		Field cfs = CFSService.class.getDeclaredField("cfs");
		cfs.setAccessible(true);
		// Swaps CFSService's private file for one whose streams record themselves until they are
		// closed, then binds a row to see that every stream it opened was closed.
		Object file = cfs.get(CFSService.getInstance());
		cfs.set(CFSService.getInstance(), new CFSFile(activity) {
			@Override
			public InputStream getInputStream(CFSEntry entry) throws IOException {
				InputStream in = new FilterInputStream(super.getInputStream(entry)) {
					@Override
					public void close() throws IOException {
						open.remove(this);
						super.close();
					}
				};
				open.add(in);
				return in;
			}
		});
		try {
			View row = list.getAdapter().getView(1, null, list);
			assertTrue("each bound row closes its image's stream", open.isEmpty());
			row.findViewById(R.id.item_image).performClick();
			assertZoomOpened("images/gallery/gallery2.png");
		} finally {
			// Puts the original file back so the singleton is unchanged for later tests.
			cfs.set(CFSService.getInstance(), file);
		}
	}

	private static void touch(View view, int action, float x) {
		// A single-pointer event at y 100, stamped with the current uptime.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void theMagazineTurnsPagesAndKeepsThePageOnRotation() {
		select(R.id.action_magazine);
		CurlView curl = (CurlView) activity.findViewById(R.id.curl);
		// A drag from x 250 to x 50 turns one page, to index 1.
		touch(curl, MotionEvent.ACTION_DOWN, 250);
		touch(curl, MotionEvent.ACTION_MOVE, 50);
		touch(curl, MotionEvent.ACTION_UP, 50);
		assertEquals(1, curl.getCurrentIndex());
		// A tap without movement opens the zoom viewer instead, and the test expects the third
		// page's path.
		touch(curl, MotionEvent.ACTION_DOWN, 100);
		touch(curl, MotionEvent.ACTION_UP, 100);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("images/revista/page3.png", intent.getStringExtra("path"));

		// Recreation rebuilds the activity and restores the fragment, and the page index must
		// survive it.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((CurlView) controller.get().findViewById(R.id.curl)).getCurrentIndex());
	}

	@Test
	public void aMagazineOfOneImageShowsItsPage() {
		// The name "revista/page1" picks out a single page, so the magazine has one image.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, MagazineFragment.newInstance("revista/page1", null)).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		CurlView curl = (CurlView) activity.findViewById(R.id.curl);
		// Draws the CurlView into a bitmap. A non-zero centre pixel means the page was drawn
		// rather than left blank.
		Bitmap screen = Bitmap.createBitmap(curl.getWidth(), curl.getHeight(), Bitmap.Config.ARGB_8888);
		curl.draw(new Canvas(screen));
		assertNotEquals(0, screen.getPixel(curl.getWidth() / 2, curl.getHeight() / 2));
	}

	@Test
	public void aTeamRowShowsItsPersonAndContactsThem() {
		// CALL_PHONE is granted up front, so the row's call button starts a call without a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		ListView team = (ListView) select(R.id.action_team);
		FoldingCell row = (FoldingCell) team.getChildAt(0);
		assertEquals("Ana Torres", ((TextView) row.findViewById(R.id.mock_dev_name)).getText().toString());

		team.performItemClick(row, 0, 0);
		// Three seconds of looper time let the unfold animation finish before isUnfolded is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(row.isUnfolded());

		ShadowActivity shadow = shadowOf(activity);
		// Each contact button starts an intent with a tel:, sms: or mailto: URI for the row's
		// person.
		row.findViewById(R.id.contact1_call).performClick();
		assertEquals("tel:+34600000002", shadow.getNextStartedActivity().getDataString());
		row.findViewById(R.id.contact1_sms).performClick();
		assertEquals("sms:+34600000002", shadow.getNextStartedActivity().getDataString());
		row.findViewById(R.id.contact1_email).performClick();
		assertEquals("mailto:ana@example.com", shadow.getNextStartedActivity().getDataString());

		// Passing the first row as convertView reuses it. The folded title, the unfolded title and
		// the buttons must all switch to the second person.
		FoldingCell recycled = (FoldingCell) team.getAdapter().getView(1, row, team);
		assertEquals("Luis Prieto", ((TextView) recycled.findViewById(R.id.mock_dev_name)).getText().toString());
		assertEquals("Luis Prieto", ((TextView) recycled.findViewById(R.id.dev_name)).getText().toString());
		recycled.findViewById(R.id.contact1_call).performClick();
		assertEquals("tel:+34600000003", shadow.getNextStartedActivity().getDataString());
	}

	/**
	 * Grants the permission, then calls the callback as the system would after its dialog.
	 */
	private void grant(String permission, int requestCode) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
		activity.onRequestPermissionsResult(requestCode, new String[] { permission },
				new int[] { PackageManager.PERMISSION_GRANTED });
	}

	@Test
	public void addContactAsksForThePermissionThenOpensTheInsertScreen() {
		select(R.id.action_add_contact);
		// 124 is PermisionService's code for WRITE_CONTACTS. No contact exists yet, so the grant
		// goes on to the insert screen.
		assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);

		grant(Manifest.permission.WRITE_CONTACTS, 124);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactsContract.Intents.Insert.ACTION, intent.getAction());
		assertEquals(activity.getString(R.string.contact_cell), intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		ArrayList<ContentValues> rows = intent.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
		// The second data row carries the studio's postal address.
		assertEquals(activity.getString(R.string.contact_city),
				rows.get(1).getAsString(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
	}

	@Test
	public void callAsksForThePermissionThenDials() {
		select(R.id.action_call);
		// 101 is MainActivity's REQUEST_CALL_PHONE, so the grant resumes the call.
		assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

		grant(Manifest.permission.CALL_PHONE, 101);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:" + activity.getString(R.string.contact_cell), intent.getDataString());

		// The SMS item starts its intent straight away, with no permission asked for.
		select(R.id.action_sms);
		assertEquals("sms:" + activity.getString(R.string.contact_cell),
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
