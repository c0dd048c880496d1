package com.ralsadex.navigator.utils;

import com.ralsadex.navigator.msgbox.DataSourceMgr;
import com.ralsadex.navigator.pojo.Sms;

import java.util.ArrayList;

/**
 * Unread counts per message type as DataSourceMgr last loaded them, and the ids of the phone SMS
 * that are to be deleted from the phone's store.
 */
public class SmsUtil {
	/**
	 * Static and public, so every instance and every caller share one list; nothing here removes
	 * entries except ClearDeletId.
	 */
	public static ArrayList<String> deleteids = new ArrayList<String>();
	private DataSourceMgr datasourcemgr = DataSourceMgr.getInstance();

	public int getMobileSmsUnreadCount() {
		return datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_MOBILE_SMS);
	}

	public int getNetSystemSmsUnreadCount() {
		return datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_SYSTEM_SMS);
	}

	public int getNetBusinessSmsUnreadCount() {
		return datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_BUSINESSES_SMS);
	}

	public int getNetPositionSmsUnreadCount() {
		return datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_POSITION_SMS);
	}

	/**
	 * Returns the shared list itself, so changes made through it are seen by every instance.
	 */
	public ArrayList<String> getdeleteIds() {
		return deleteids;
	}

	public void ClearDeletId() {
		deleteids.clear();
	}
}
