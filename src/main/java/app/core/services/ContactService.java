/*
 * Static helpers that reach the device's contacts and messaging apps through intents and the
 * contacts provider. addContact packs fixed details from string resources into an insert intent,
 * and hasContact queries the phone lookup table. The call, SMS and mail helpers each build a URI
 * from a number or address and start an activity. Only callContact checks a runtime permission.
 */
package app.core.services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jalvovo.salazar.delgado.R;

public final class ContactService {

	/**
	 * Last cursor opened by hasContact; it is closed before hasContact returns.
	 */
	private static Cursor cursor;
	private static Uri CONTACTS = CommonDataKinds.Phone.CONTENT_URI;
	/**
	 * Request code that callContact passes to requestPermissions; a permission result for calls
	 * started here arrives with 101, not PermisionService's CALL_PHONE code.
	 */
	static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;

	public static void addContact(Activity theActivity) {

		// The bundled drawable is decoded and compressed to JPEG at quality 100, and its bytes
		// become the photo data row.
		final ByteArrayOutputStream photoStream = new ByteArrayOutputStream();
		final Bitmap photo = BitmapFactory.decodeResource(theActivity.getResources(), R.drawable.banner1);
		photo.compress(Bitmap.CompressFormat.JPEG, 100, photoStream); 
				
		// Each ContentValues below becomes one extra data row of the new contact, its kind set by
		// the MIMETYPE value. They travel together as the DATA extra.
		final ArrayList<ContentValues> contactData = new ArrayList<ContentValues>();

		final ContentValues nickContact = new ContentValues();
		nickContact.put(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE);
		nickContact.put(Data.DISPLAY_NAME, theActivity.getString(R.string.contact_name));
		contactData.add(nickContact);

		final ContentValues addressContact = new ContentValues();
		addressContact.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
		addressContact.put(StructuredPostal.STREET, theActivity.getString(R.string.contact_street));
		addressContact.put(StructuredPostal.CITY, theActivity.getString(R.string.contact_city));
		addressContact.put(StructuredPostal.REGION, theActivity.getString(R.string.contact_region));
		addressContact.put(StructuredPostal.POSTCODE, theActivity.getString(R.string.contact_postcode));
		addressContact.put(StructuredPostal.COUNTRY, theActivity.getString(R.string.contact_country));
		contactData.add(addressContact);

		final ContentValues organizationData = new ContentValues();
		organizationData.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
		organizationData.put(Organization.TITLE, theActivity.getString(R.string.contact_job));
		organizationData.put(Organization.COMPANY, theActivity.getString(R.string.contact_company));
		contactData.add(organizationData);

		final ContentValues websiteData = new ContentValues();
		websiteData.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
		websiteData.put(Website.URL, theActivity.getString(R.string.contact_url));
		// The website label takes app_name from another library's resource class, not from this
		// app's R.
		websiteData.put(Website.LABEL, theActivity.getString(com.wang.avi.R.string.app_name));
		websiteData.put(Website.TYPE, Website.TYPE_HOMEPAGE);
		contactData.add(websiteData);

		final ContentValues photoData = new ContentValues();
		photoData.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		photoData.put(Photo.PHOTO, photoStream.toByteArray());
		contactData.add(photoData);

		// Opens the system contact editor prefilled with name, two phones, notes, email and the
		// data rows. The user confirms there, and the outcome returns to the activity's result
		// callback with request code 0x135.
		theActivity.startActivityForResult( new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Data.CONTENT_URI)
			  .setType(ContactsContract.RawContacts.CONTENT_TYPE)
			  .putExtra(ContactsContract.Intents.Insert.NAME,  theActivity.getString(com.wang.avi.R.string.app_name))
			  .putExtra(ContactsContract.Intents.Insert.PHONE, theActivity.getString(R.string.contact_cell))
			  .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, theActivity.getString(R.string.contact_home_phone))
			  .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
			  .putExtra(ContactsContract.Intents.Insert.NOTES, theActivity.getString(R.string.contact_notes))
			  .putExtra(ContactsContract.Intents.Insert.EMAIL, theActivity.getString(R.string.contact_email_1))
			  .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,ContactsContract.CommonDataKinds.Email.TYPE_MOBILE)
			  .putExtra(ContactsContract.Intents.Insert.DATA, contactData), 0x135);
	}


	public static Cursor executeQuery(Context ctx, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
		// The returned cursor may be null; a non-null cursor must be closed by the caller.
		return ctx.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	}

	public static boolean hasContact(Context ctx, String phoneNumber) {
        // The number is URI-encoded and appended to the phone lookup filter URI, which the
        // provider matches against stored phone numbers.
        Uri lookUpUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        ContentResolver contentResolver = ctx.getContentResolver();
        ContactService.cursor = contentResolver.query(lookUpUri, new String[] {
                ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        boolean found;
        // A contact exists when the lookup returns at least one row; a null cursor counts as not
        // found.
        if ((ContactService.cursor != null) && ContactService.cursor.moveToFirst()) {
            found = true;
            ContactService.cursor.close();
        } else {
            found = false;
            if (ContactService.cursor != null) {
                ContactService.cursor.close();
            }
        }
        return found;
        
	}

	public static void callContact(Context ctx) {
		callContact(ctx, ctx.getString(R.string.contact_cell));
	}
	
	public static void callContact(Context ctx, String  phoneNumber) {
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			
			// When CALL_PHONE is not granted, ctx is cast to Activity to request it and no call is
			// placed, so the caller must call again after the grant. A non-activity context in
			// that branch throws ClassCastException.
			if (ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions( (Activity)ctx, new String[] { android.Manifest.permission.CALL_PHONE }, ContactService.MY_PERMISSIONS_REQUEST_CALL_PHONE);
			} else {
				ctx.startActivity(callIntent);
			}
		} catch (ActivityNotFoundException ex) {
			Log.e("helloAndroid", "Call failed", ex);
		}
	}

	public static void sendSMS(Context ctx) {
		sendSMS(ctx, ctx.getString(R.string.contact_cell));	
	}

	public static void sendSMS(Context ctx, String  phoneNumber) {
		// ACTION_VIEW with an sms: URI opens a messaging app on that number. Nothing is sent until
		// the user sends it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+phoneNumber));
		ctx.startActivity(intent);	
	}
	
	public static void sendMail(Context ctx, String mailTo) {
		// Opens a mail app addressed to mailTo, with no subject or body set.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+ mailTo));
		ctx.startActivity(intent);	
	}
	
}
