/*
 * Watches for content changes. On each change it may read the first row of the phone's SMS inbox
 * and hand it to the shared DataSourceMgr, then it notifies a Handler with two messages. Its
 * behaviour depends on static flags owned elsewhere: PlaySmsActivity.downIsenable suppresses one
 * change, and NetSms.isnewcommessage with NetSms.newComeMessageType decide whether the read
 * happens and which list gets the message. The handler passed in both delivers the callbacks and
 * receives the messages.
 */
package com.ralsadex.navigator.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;

import com.ralsadex.navigator.msgbox.DataSourceMgr;
import com.ralsadex.navigator.msgbox.DeleteTask;
import com.ralsadex.navigator.msgbox.PlaySmsActivity;
import com.ralsadex.navigator.netserver.NetSms;
import com.ralsadex.navigator.pojo.Sms;

import java.util.ArrayList;
import java.util.List;

public class SMSContentObserver extends ContentObserver {
    private Handler mHandler;
    private static String TAG = "SMSContentObserver";
    private static int AllsmsCount = 0;
    private static int smscount = 0;
    /**
     * Message codes sent to mHandler; the handler must switch on 1 and 2 to react.
     */
    private int MSG_INBOXADDCONTENT = 1;
    private int MSG_INBOXDELCONTENT = 2;
    private int mycurrentpage = 1;
    private DataSourceMgr datasourcemgr = DataSourceMgr.getInstance();
    /**
     * Last message read by AddListSms. It keeps its value across changes, so a later read that
     * finds no row leaves the previous message here.
     */
    private Sms sms = null;
    private Context mcontext;
    Cursor cursor = null;
    Cursor cursor2 = null;
    List<Sms> smsList = new ArrayList<Sms>();

    public SMSContentObserver(Context Context, Handler handler) {
        super(handler);
        mHandler = handler;
        mcontext = Context;
        Log.i(TAG, "我的SMSContentObserver已经开始执行了");
    }
    @Override
    public void onChange(boolean selfChange) {
        Log.i(TAG, "the sms table has changed,selfChange" + selfChange);
        // A set flag consumes this one change: the flag is cleared and nothing else happens, so
        // the next change is handled normally.
        if (PlaySmsActivity.downIsenable) {
            PlaySmsActivity.downIsenable = false;
        } else {
            Log.d(TAG, "onchange");
            Log.d(TAG, "AllsmsCount" + AllsmsCount);
            Log.d(TAG, "mycurrentpage" + mycurrentpage);
            Log.d(TAG, "smscount:" + smscount);
            Log.d(TAG, "DeleteTask.IsDeleteTask:" + DeleteTask.IsDeleteTask);
            Log.d(TAG, "smscount" + smscount);
            Log.e(TAG, "NetSms.isnewcommessage:" + NetSms.isnewcommessage);
            Log.e(TAG, "SmsBatchUtil.isDeleteTask:" + SmsBatchUtil.isDeleteTask);
            if (NetSms.isnewcommessage) {
                Log.e(TAG, "数据库监听器中 监听到有新的消息来，要更新datasourcemgr");
                Log.d(TAG, "数据库监听器中 监听到有新的消息来，NetSms.newComeMessageType:" + NetSms.newComeMessageType);
                AddListSms();
                // A type of -1 skips adding. Otherwise the message is added under that type, and
                // setUnreadcount is called with true and 1 for the same type.
                if (sms != null && NetSms.newComeMessageType != -1) {
                    Log.d(TAG, "监听器中 sms。get(adress):+" + sms.getaddress());
                    datasourcemgr.addNewSms(sms, NetSms.newComeMessageType);
                    datasourcemgr.setUnreadcount(NetSms.newComeMessageType, true, 1);
                }
                // The flag is cleared after the read, so later changes without a new message skip
                // the inbox query.
                if (NetSms.isnewcommessage) {
                    NetSms.isnewcommessage = false;
                }
            }
            // Pending messages with the same code are removed first, so a burst of changes leaves
            // at most one of each waiting. Both carry smsList as obj.
            mHandler.removeMessages(MSG_INBOXADDCONTENT);
            Message addContentMessage = mHandler
                    .obtainMessage(MSG_INBOXADDCONTENT, smsList);
            Log.d(TAG, "第一个");
            addContentMessage.sendToTarget();
            mHandler.removeMessages(MSG_INBOXDELCONTENT);
            Message delContentMessage = mHandler
                    .obtainMessage(MSG_INBOXDELCONTENT, smsList);
            Log.d(TAG, "第二个");
            delContentMessage.sendToTarget();
        }
    }
    private void AddListSms() {
        Uri inSMSUri = Uri.parse("content://sms/inbox");
        // No selection or sort order is given, so the row used is whichever the provider returns
        // first.
        Cursor cursor = mcontext.getContentResolver().query(inSMSUri, null, null, null,
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String address = cursor.getString(cursor
                            .getColumnIndexOrThrow("address"));
                    String person = cursor.getString(cursor.getColumnIndexOrThrow("person"));
                    long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                    String date = DateFormat.format("yyyy.MM.dd", dateTaken).toString();
                    long currTaken = System.currentTimeMillis();
                    String currtime = DateFormat.format("yyyy.MM.dd", currTaken).toString();
                    // Dates are compared as yyyy.MM.dd text. A message from today is shown as
                    // kk:mm on a 24-hour clock, such as 09:05, while older ones keep the dotted
                    // day form.
                    if (date.equals(currtime)) {
                        date = DateFormat.format("kk:mm", dateTaken).toString();
                    }
                    int isread = cursor.getInt(cursor.getColumnIndexOrThrow("read"));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    int seen = cursor.getInt(cursor.getColumnIndexOrThrow("seen"));
                    Log.e(TAG, "smscontent 中 cursor之后seen： "+seen);
                    Log.e(TAG, "NetSms中 isread----："+isread);
                    // The formatted date is used for both date and origindate; isreading is 0 and
                    // ischecked is false.
                    sms = new Sms(id, address, person, date, isread, status, body, date, 0, false, seen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed even when a missing column makes getColumnIndexOrThrow throw.
                cursor.close();
            }
        }
    }
}
