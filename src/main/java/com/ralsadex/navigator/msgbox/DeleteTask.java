package com.ralsadex.navigator.msgbox;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the chosen messages off the UI thread: out of the shown lists (DataSourceMgr) and out of
 * msg_data. When done it sends the handler what 0 with the deleting dialog as obj.
 */
public class DeleteTask implements Runnable {
	/**
	 * Set when a run starts. Nothing in this class clears it.
	 */
	public static boolean IsDeleteTask = false;
	private static final String TAG = "msg_DeleteTask";

	private ArrayList<String> ids;
	private Handler handler;
	private List<Sms> shownSms;
	private List<Sms> deleteSms;
	private Context context;
	private AlertDialog dialog;

	public DeleteTask(ArrayList<String> ids, Handler handler, List<Sms> shownSms,
			List<Sms> deleteSms, int position, List<Long> idList, Context context,
			AlertDialog dialog) {
		this.ids = ids;
		this.handler = handler;
		this.shownSms = shownSms;
		this.deleteSms = deleteSms;
		this.context = context;
		this.dialog = dialog;
	}

	public void run() {
		IsDeleteTask = true;
		Log.d(TAG, "delete " + ids.size() + " messages");
		// The shown list is the one the list screen's adapter holds; the screen replaces it on the
		// UI thread when the handler hears of the end, so off that thread only a copy changes.
		DataSourceMgr.getInstance().removeCurrentSmsList2(new ArrayList<Sms>(shownSms), deleteSms);
		ReportUtil reportutil = new ReportUtil();
		for (String id : ids) {
			// A non-numeric id throws NumberFormatException and ends run before the handler is
			// told.
			reportutil.delReport(context, Long.parseLong(id));
		}
		// Sent only after every id has been deleted from msg_data.
		handler.sendMessage(Message.obtain(handler, 0, dialog));
	}
}
