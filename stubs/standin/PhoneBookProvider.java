/*
 * Stand-in for the phone book's number lookup (authority "com.android.contacts", path
 * phone_lookup/NUMBER), which belongs to the phone, not to this app. insert() takes a "number"
 * and a display_name.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Matches the URI's last path segment against inserted numbers and returns their names; unlike the
 * phone's lookup, this stub ignores projection and selection, and update and delete change
 * nothing.
 */
public class PhoneBookProvider extends ContentProvider {
	private final Map<String, String> names = new LinkedHashMap<String, String>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { PhoneLookup.DISPLAY_NAME });
		for (Map.Entry<String, String> entry : names.entrySet()) {
			if (PhoneNumberUtils.compare(entry.getKey(), uri.getLastPathSegment())) {
				cursor.addRow(new Object[] { entry.getValue() });
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		names.put(values.getAsString("number"), values.getAsString(PhoneLookup.DISPLAY_NAME));
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
