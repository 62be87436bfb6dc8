/*
 * Checks that Alert replaces the given text with a running count, and that every makeText call
 * raises the count whether the toast is shown or not.
 */
package app.core.ui.dialogs;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	@Test
	public void theTextIsTheCountOfAlertsMade() {
		// The counter is static and shared across tests, so the test compares against its own
		// starting value.
		int before = Alert.getCounter();
		Alert.makeText(RuntimeEnvironment.getApplication(), "ignored", Toast.LENGTH_SHORT);
		Toast toast = Alert.makeText(RuntimeEnvironment.getApplication(), "ignored", Toast.LENGTH_SHORT);
		toast.show();
		assertEquals(before + 2, Alert.getCounter());
		assertEquals("Counter:" + (before + 2), ShadowToast.getTextOfLatestToast());
	}
}
