/*
 * Checks PermisionService's request codes and rationale dialog, and that PreferencesService keeps
 * the preferences it first got. The tests run against a Robolectric activity where every
 * permission starts out denied.
 */
package app.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * JUnit makes a new test instance for each method, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

	/**
	 * Expects a denial, which makes checkPermission send a request, and returns that request's
	 * code.
	 */
	private int requestCodeFor(String... permissions) {
		assertFalse(PermisionService.checkPermission(activity, permissions));
		return shadowOf(activity).getLastRequestedPermission().requestCode;
	}

	@Test
	public void theFirstPermissionChoosesTheRequestCode() {
		assertEquals(123, requestCodeFor(Manifest.permission.READ_EXTERNAL_STORAGE));
		assertEquals(124, requestCodeFor(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS));
		assertEquals(125, requestCodeFor(Manifest.permission.READ_CONTACTS));
		assertEquals(126, requestCodeFor(Manifest.permission.CALL_PHONE));
		assertEquals(127, requestCodeFor(Manifest.permission.CAMERA));
		// The code comes from the first listed permission, yet both permissions go out in one
		// request.
		assertEquals(126, requestCodeFor(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE));
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

		assertFalse(PermisionService.check(activity, Manifest.permission.CALL_PHONE));
		// Once the permission is granted, check returns true and checkPermission answers true
		// without sending another request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		assertTrue(PermisionService.check(activity, Manifest.permission.CALL_PHONE));
		assertTrue(PermisionService.checkPermission(activity, new String[] { Manifest.permission.CALL_PHONE }));
	}

	@Test
	public void theRationaleDialogsButtonSendsTheRequest() {
		// When a rationale is due, no request is sent at first and a dialog is shown instead.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
		assertFalse(PermisionService.checkPermission(activity, new String[] { Manifest.permission.READ_CONTACTS }));
		assertNull(shadowOf(activity).getLastRequestedPermission());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(125, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void theFirstNonNullContextGivesThePreferences() {
		// A null context is passed first. The later calls, with the activity or the application,
		// leave the instance and the preferences from the activity call unchanged.
		PreferencesService.getInstance(null);
		PreferencesService service = PreferencesService.getInstance(activity);
		SharedPreferences preferences = service.getPreferences();
		assertNotNull(preferences);
		assertSame(service, PreferencesService.getInstance(RuntimeEnvironment.getApplication()));
		assertSame(preferences, service.getPreferences());
		assertSame(preferences, PreferencesService.getInstance(null).getPreferences());
	}
}
