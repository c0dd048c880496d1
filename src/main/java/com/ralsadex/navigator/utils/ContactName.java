package com.ralsadex.navigator.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Looks a phone number up in the phone book.
 */
public class ContactName {
	private Context mcontext;

	public ContactName(Context context) {
		mcontext = context;
	}

	/**
	 * The contact's name, or the number itself when the phone book has none.
	 */
	public String getContactNameFromPhoneBook(String number) {
		// Encoded so characters such as '+' or '#' stay within one path segment of the filter URI.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = mcontext.getContentResolver().query(uri,
				new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		// A null cursor means no lookup could run, so the number stands in for the name.
		if (cursor == null) {
			return number;
		}
		try {
			// Only the first match counts; no match gives the number back, and the cursor is
			// closed on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : number;
		} finally {
			cursor.close();
		}
	}
}
