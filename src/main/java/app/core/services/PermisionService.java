/*
 * Checks runtime permissions and, when one is missing, asks the user for it with a request code
 * picked from the permission. check only reports the state. checkPermission also starts the
 * request and returns false, so the caller learns the outcome later in the activity's permission
 * result callback.
 */
package app.core.services;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public final class PermisionService {
	
	public static final int MY_PERMISSIONS_REQUEST_OTHER = 127;
	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
	public static final int MY_PERMISSIONS_REQUEST_WRITE_CONTACTS = 124;
	public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 125;
	public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 126;
	/**
	 * Shares the value 126 with the CALL_PHONE code, so a result carrying 126 does not tell the
	 * two apart.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT = MY_PERMISSIONS_REQUEST_CALL_PHONE;

	
	
	
	public static boolean check(Context ctx, String perm){
		final int permissionCheck = ContextCompat.checkSelfPermission(ctx, perm);
		return permissionCheck == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean checkPermission(final Context context, final String[] permissions) {
	
		boolean isGranted = true;
		// Below API 23, permissions are granted at install, so true is returned without checking.
		if (Build.VERSION.SDK_INT >= 23) {
			
			// Only the first permission is checked and picks the request code, so the array must
			// not be empty. The == tests match only when the Manifest constants themselves are
			// passed. Example: {READ_CONTACTS, WRITE_CONTACTS} gives 125, and a two-item array led
			// by any other permission gives 126.
			final String perm = permissions[0];
			
			int i = MY_PERMISSIONS_REQUEST_OTHER;
			if(perm == android.Manifest.permission.READ_EXTERNAL_STORAGE){
				i = MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE;  
			}else if(perm == android.Manifest.permission.WRITE_CONTACTS){
				i = MY_PERMISSIONS_REQUEST_WRITE_CONTACTS;
			}else if(perm == android.Manifest.permission.READ_CONTACTS){
				i= MY_PERMISSIONS_REQUEST_READ_CONTACTS;     
			}else if(perm == android.Manifest.permission.CALL_PHONE){
				i= MY_PERMISSIONS_REQUEST_CALL_PHONE;
			}else if(permissions.length > 1){
				i= MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT;
			}
			final int MY_PERMISSIONS_REQUEST_FILE_ACCESS = i;
			
			if (ContextCompat.checkSelfPermission(context,	perm) != PackageManager.PERMISSION_GRANTED) {
				// When the system says a rationale is due, a dialog is shown and the request is
				// made only if the user taps yes; otherwise the request goes out at once. Either
				// way false is returned immediately.
				if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,perm)) {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
					alertBuilder.setCancelable(true);
					alertBuilder.setTitle("Permission necessary");
					alertBuilder.setMessage("Write permission is necessary ...!!!");
					alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						@TargetApi(16)
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions( (Activity)context,   permissions,  MY_PERMISSIONS_REQUEST_FILE_ACCESS);
						}
					});

					final AlertDialog alert = alertBuilder.create();
					alert.show();
				} else {
					ActivityCompat.requestPermissions((Activity)context, permissions, MY_PERMISSIONS_REQUEST_FILE_ACCESS);
				}
				isGranted = false;
			}
		}
		return isGranted;
	}


}
