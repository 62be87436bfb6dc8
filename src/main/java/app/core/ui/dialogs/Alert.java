package app.core.ui.dialogs;

import android.content.Context;
import android.widget.Toast;

import java.util.logging.Logger;

/**
 * counter counts every Alert constructed in the process.
 */
public class Alert extends Toast {
	private static int counter = 0;

	public Alert(Context context) {
		super(context);
		counter++;
	}

	
	@Override
	public void show() {
		Logger.getLogger("").info("Calling show");
		super.show();
	}

	@Override
	public void cancel() {
		Logger.getLogger("").info("Calling cancel");
		super.cancel();
	}
	
	public static Toast makeText(Context context, CharSequence text, int duration) {
		Alert toast = new Alert(context);
		// The text shown is the construction count, which already includes this Alert; the text
		// argument does not reach the view.
		String msg = "Counter:"+counter;
		Toast t = Toast.makeText(context, msg, duration);
		toast.setView(t.getView());
		// From API 30 a text toast has no view to copy (getView gives null), so the text is set too.
		toast.setText(msg);
		return toast;
	}
	
	public static int getCounter() {
		return counter;
	}
}
