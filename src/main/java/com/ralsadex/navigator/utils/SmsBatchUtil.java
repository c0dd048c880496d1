/*
 * Builds ContentProviderOperation deletes and read-marking updates for SMS rows by _id, and runs
 * them as one batch against the sms authority. applyDelBacth raises the shared isDeleteTask flag
 * while it builds a delete batch. It clears that flag and MainListActivity.deletesmsGoing once the
 * batch call returns.
 */
package com.ralsadex.navigator.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.navigator.msgbox.MainListActivity;

import java.util.ArrayList;

public class SmsBatchUtil {
    public static final String TAG = "SmsBatchUtil";
    public static final String SMS_AUTHORITY = "sms";
    /**
     * Logged by SMSContentObserver. It is true only between building and applying a delete batch
     * that started while deletesmsGoing was set.
     */
    public static boolean	isDeleteTask = false;
    private static Context context;
    /**
     * 用批量进行短信操作
     * @param resolver
     * @param ops
     */
    public static void applyBatch(ContentResolver resolver,
            ArrayList<ContentProviderOperation> ops) {
        Log.e(TAG, "applyBatch applyBatch78888");
        try {
            Log.d(TAG, "珊瑚 珊瑚  ~~~~~~~~~~~~~~");
            // Failures are caught and logged here, so callers get no signal whether the batch was
            // applied.
            resolver.applyBatch(SMS_AUTHORITY, ops);
        } catch (RemoteException e1) {
            e1.printStackTrace();
            Log.d(TAG, "1111111111222@@@@@@@@@@");
        } catch (OperationApplicationException e1) {
            e1.printStackTrace();
            Log.d(TAG, "33333333@@@@@@@@@@");
        }
    }

    /**
     * 批量删除短信
     * @param resolver
     * @param smsIds
     */
    public static void applyDelBacth(ContentResolver resolver,String[] smsIds) {
        // A null or empty array does nothing and leaves both flags untouched.
        if (smsIds != null && smsIds.length > 0) {
        	Log.e(TAG, "公共删除的方法中delete some message");
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            Uri uri = Uri.parse("content://sms");
            Log.e(TAG, "MainListActivity.deletesmsGoing:"+MainListActivity.deletesmsGoing);
            for (String id : smsIds) {
            	if (MainListActivity.deletesmsGoing) {
            		isDeleteTask = true;
				} 
				ops.add(ContentProviderOperation.newDelete(uri).withSelection("_id=?",
                        new String[] { id }).build());
            }
            applyBatch(resolver, ops);
            Log.e(TAG, "delete some message333");
            // Both flags are reset after applyBatch returns, whether or not the batch succeeded.
            isDeleteTask = false;
            MainListActivity.deletesmsGoing = false;
        } else
            return;
    }
    /**
     * 得到删除短信的批量操作的一个operation对象
     * @param id
     * @return
     */
    public static ContentProviderOperation getDeleteSmsOperation(String id) {
        // A null or empty id gives null, so callers must drop nulls before adding the result to a
        // batch list.
        if (id == null || "".equals(id))
            return null;
        return ContentProviderOperation.newDelete(Uri.parse("content://sms")).withSelection(
                "_id=?", new String[] { id }).build();
    }
    /**
     * 得到将短信标记为已读的批量操作的一个operation对象
     * @param id
     * @return
     */
    public static ContentProviderOperation getUpdateUnreadSmsOperation(String id) {
        if (id == null || "".equals(id))
            return null;
        return ContentProviderOperation.newUpdate(Uri.parse("content://sms/inbox"))
                .withValue("read", Integer.valueOf(1)).withSelection(
                        "_id=?", new String[] { id }).build();

    }
}
