/*
 * Shared holder for one private SharedPreferences file, opened from the first non-null context
 * passed to getInstance. Later contexts are ignored, and getPreferences returns null until that
 * first context arrives.
 */
package app.core.services;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesService {

	private static PreferencesService instance;
	private static SharedPreferences prefs;
	private static Context ctx;

	private PreferencesService() {
	}

	public static PreferencesService getInstance(Context ctxn) {
		if (PreferencesService.instance == null) {
			synchronized (PreferencesService.class) {
				if (PreferencesService.instance == null) {
					PreferencesService.instance = new PreferencesService();
				}
			}
		}
		if (ctx == null && ctxn != null) {
			// The context stays referenced in a static field for as long as the class is loaded.
			ctx = ctxn;
			prefs = ctxn.getSharedPreferences("EstudioGadielPref", Context.MODE_PRIVATE);
		}
		return PreferencesService.instance;
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}

}
