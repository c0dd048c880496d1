/*
 * Reads, marks as read and deletes rows of the local msg_data table. Each call opens a new
 * DatabaseHelper and closes the database before it returns. Reads turn each row into an Sms and
 * shorten the stored date text to its time part when the row is from today. The methods keep no
 * state between calls.
 */
package com.ralsadex.navigator.pojo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.ArrayList;

public class ReportUtil {
    public static final String TAG = "msg_ReportUtil";
    //get the most recent sms
    public ArrayList<Sms> getRecentlyReport(Context context) {
        return getReport(context, false);
    }
    //get every sms, newest first
    public ArrayList<Sms> getAllReport(Context context) {
        return getReport(context, true);
    }
    /**
     * With all false, the do-while stops after one pass because the && short-circuits before
     * moveToNext, so only the row with the highest _id is returned. With all true, every row comes
     * back in descending _id order. Any exception ends the scan, and the rows already added are
     * returned.
     */
    private ArrayList<Sms> getReport(Context context, boolean all) {
        DatabaseHelper helper = null;
        SQLiteDatabase db = null;
        ArrayList<Sms> smsList = new ArrayList<Sms>();
        Cursor cursor = null;
        Sms sms = null;
        try {
            helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT * FROM msg_data";
            sql += " ORDER BY _id DESC";
            LogUtil.debug(TAG, sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                    String person = cursor.getString(cursor.getColumnIndexOrThrow("person"));
                    String dateTaken = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                    // The stored date is split on spaces. If today's yyyy-MM-dd equals the first
                    // part, only the second part is kept, so today's date followed by a space and
                    // 14:30 becomes 14:30. Other rows keep the full text.
                    String[] dates = dateTaken.split(" ");
                    long currTaken = System.currentTimeMillis();
                    String currtime = DateFormat.format("yyyy-MM-dd", currTaken).toString();
                    String date = "";
                    if (currtime.equals(dates[0])) {
                        date = dates[1];
                    } else {
                        date = dateTaken;
                    }

                    int isread = cursor.getInt(cursor.getColumnIndexOrThrow("read"));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    int seen = cursor.getInt(cursor.getColumnIndexOrThrow("seen"));
                    int isreading = 0;
                    boolean ischecked = false;
                    Log.e(TAG, "smscontent 中 cursor之后seen： "+seen);
                    // The shortened date is passed as both date and origindate. isreading and
                    // ischecked start at 0 and false.
                    sms = new Sms(id, address, person, date, isread, status, body, date, isreading, ischecked, seen);
                    smsList.add(sms);
                    Log.e(TAG, "张三得到的sms的id是 ----："+id);
                } while (all && cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return smsList;
    }
    //update read status in database
    public void updateReadReport(Context context, String id) {
        // A null or empty id returns before the database is opened. The id is bound as an argument
        // rather than spliced into the SQL.
        if (TextUtils.isEmpty(id))
            return;
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(context).getWritableDatabase();
            String sql = "UPDATE msg_data SET read=1 WHERE _id=?";
            LogUtil.debug(TAG, sql);
            db.execSQL(sql, new Object[] { id });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
    //delete item
    public void delReport(Context context,long smsid) {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(context).getWritableDatabase();
            db.beginTransaction();
            // The numeric id is written straight into the statement. An id that matches no row
            // deletes nothing and raises no error.
            String sql = "DELETE FROM msg_data WHERE _id=" + smsid;
            LogUtil.debug(TAG, sql);
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }
}
