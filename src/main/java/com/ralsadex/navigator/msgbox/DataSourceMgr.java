package com.ralsadex.navigator.msgbox;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;

import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;
import com.ralsadex.navigator.utils.SmsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide store of the shown messages: one list per type (Sms.getType(): 0 phone SMS,
 * 1 business, 2 system, 3 position) and the whole list, newest first, with the unread count of
 * each type. A type list is handed out as a new list of the same messages: the screens change and
 * clear the lists they get (UpdateListUI clears the one it showed before), so each needs its own.
 */
public class DataSourceMgr {
	private static final String TAG = "msg_DataSourceMgr";
	/**
	 * Only the newest this many phone SMS are kept in the lists.
	 */
	private static final int MAX_MOBILE_SMS = 300;

	/**
	 * Unread counts per type. clearAllSms zeroes them and getAllSmsData rebuilds them, and
	 * setUnreadcount keeps them at 0 or above.
	 */
	public static int moblileUneadcount = 0;
	public static int busiUnreadcount = 0;
	public static int systemUnreadcount = 0;
	public static int positionUnreadcount = 0;

	private static DataSourceMgr instance = null;

	private List<Sms> allSmsList = new ArrayList<Sms>();
	/**
	 * Indexed by Sms.getType(). A type outside 0 to 3 throws IndexOutOfBoundsException.
	 */
	private List<List<Sms>> typeSmsLists = new ArrayList<List<Sms>>();

	private DataSourceMgr() {
		for (int type = 0; type < 4; type++) {
			typeSmsLists.add(new ArrayList<Sms>());
		}
	}

	public static synchronized DataSourceMgr getInstance() {
		if (instance == null) {
			instance = new DataSourceMgr();
		}
		return instance;
	}

	/**
	 * Reloads every stored push message and the phone's SMS inbox. Phone SMS past the newest 300
	 * are left out and their ids go to SmsUtil.deleteids.
	 */
	public synchronized List<Sms> getAllSmsData(Context context) {
		// Clearing first keeps a reload from listing messages twice or doubling the unread counts.
		clearAllSms();
		allSmsList.addAll(new ReportUtil().getAllReport(context));
		Cursor cursor = null;
		try {
			// Newest first, so the count keeps the newest 300. With 305 inbox SMS, the 5 oldest
			// ids go to deleteids.
			cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), null,
					null, null, "date DESC");
			String currtime = DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString();
			int count = 0;
			// A null cursor adds no phone SMS, and the push messages stay.
			while (cursor != null && cursor.moveToNext()) {
				// The id is read before the limit check so that skipped rows still hand over their
				// id.
				long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				if (++count > MAX_MOBILE_SMS) {
					SmsUtil.deleteids.add(id + "");
					continue;
				}
				long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
				// Today's messages show the time only, older ones the day.
				String date = DateFormat.format("yyyy.MM.dd", dateTaken).toString();
				if (date.equals(currtime)) {
					date = DateFormat.format("kk:mm", dateTaken).toString();
				}
				String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
				// The detail screen reads a body as "number\ndate\ntext", as SmsTask packs one SMS.
				allSmsList.add(new Sms(id, address,
						cursor.getString(cursor.getColumnIndexOrThrow("person")), date,
						cursor.getInt(cursor.getColumnIndexOrThrow("read")),
						cursor.getInt(cursor.getColumnIndexOrThrow("status")),
						address + "\n" + date + "\n" + cursor.getString(cursor.getColumnIndexOrThrow("body")), date, 0, false,
						cursor.getInt(cursor.getColumnIndexOrThrow("seen"))));
			}
		} catch (Exception e) {
			// An error while reading keeps the push messages and the SMS read before it.
			Log.e(TAG, "phone sms not readable: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Type lists are built after both sources, so each one follows the order of the whole
		// list.
		for (Sms sms : allSmsList) {
			typeSmsLists.get(sms.getType()).add(sms);
			if (sms.getisread() == 0) {
				setUnreadcount(sms.getType(), true, 1);
			}
		}
		return allSmsList;
	}

	/**
	 * The store's own list, not a copy, so changes by the caller change the store.
	 */
	public List<Sms> getAllSms() {
		return allSmsList;
	}

	public synchronized List<Sms> getNeededTypeSms(int type) {
		return new ArrayList<Sms>(typeSmsLists.get(type));
	}

	public List<Sms> getMeboilSmslist() {
		return getNeededTypeSms(Sms.TYPE_MOBILE_SMS);
	}

	public List<Sms> getBusiSmslist() {
		return getNeededTypeSms(Sms.TYPE_NET_BUSINESSES_SMS);
	}

	public List<Sms> getSystemSmslist() {
		return getNeededTypeSms(Sms.TYPE_NET_SYSTEM_SMS);
	}

	public List<Sms> getPositionSmslist() {
		return getNeededTypeSms(Sms.TYPE_NET_POSITION_SMS);
	}

	/**
	 * An unknown type counts 0 unread.
	 */
	public int getCurTypeUnreadcount(int type) {
		switch (type) {
		case Sms.TYPE_MOBILE_SMS:
			return moblileUneadcount;
		case Sms.TYPE_NET_BUSINESSES_SMS:
			return busiUnreadcount;
		case Sms.TYPE_NET_SYSTEM_SMS:
			return systemUnreadcount;
		case Sms.TYPE_NET_POSITION_SMS:
			return positionUnreadcount;
		default:
			return 0;
		}
	}

	/**
	 * Raises (add) or lowers the unread count of a type by n; it never goes below 0.
	 */
	public void setUnreadcount(int type, boolean add, int n) {
		// Example: a count of 2 lowered by 5 gives 0. For an unknown type the result is stored
		// nowhere.
		int count = Math.max(0, getCurTypeUnreadcount(type) + (add ? n : -n));
		switch (type) {
		case Sms.TYPE_MOBILE_SMS:
			moblileUneadcount = count;
			break;
		case Sms.TYPE_NET_BUSINESSES_SMS:
			busiUnreadcount = count;
			break;
		case Sms.TYPE_NET_SYSTEM_SMS:
			systemUnreadcount = count;
			break;
		case Sms.TYPE_NET_POSITION_SMS:
			positionUnreadcount = count;
			break;
		}
	}

	/**
	 * A new message goes to the head of its type list and of the whole list.
	 */
	public synchronized void addNewSms(Sms sms, int type) {
		// The type list is chosen by the type argument, not by sms.getType().
		typeSmsLists.get(type).add(0, sms);
		allSmsList.add(0, sms);
	}

	/**
	 * Takes the removed messages out of list, out of their type lists and out of the whole list.
	 */
	public synchronized void removeCurrentSmsList2(List<Sms> list, List<Sms> removed) {
		// Copied first so that removal still works when removed is list itself or backed by it.
		List<Sms> gone = new ArrayList<Sms>(removed);
		list.removeAll(gone);
		for (Sms sms : gone) {
			// remove drops one occurrence of each message from its type list.
			typeSmsLists.get(sms.getType()).remove(sms);
		}
		allSmsList.removeAll(gone);
	}

	/**
	 * What n new messages of a type add to its stored unread count.
	 */
	public int controlDeletecount(int type, int n) {
		return n;
	}

	public synchronized void clearAllSms() {
		allSmsList.clear();
		for (List<Sms> list : typeSmsLists) {
			list.clear();
		}
		moblileUneadcount = 0;
		busiUnreadcount = 0;
		systemUnreadcount = 0;
		positionUnreadcount = 0;
	}
}
