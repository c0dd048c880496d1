package com.ralsadex.navigator.msgbox;

import android.app.AlertDialog;

import com.ralsadex.navigator.pojo.Sms;

import java.util.List;

/**
 * Asks the list screen to show a new message list and close the given dialog.
 */
public interface DisPlayView {
	/**
	 * Gets the dialog to close, the list to show, the page and the unread count.
	 */
	void UpDateList(AlertDialog tainingMessag, List<Sms> allSmsList, int currentPage, int unread);
}
