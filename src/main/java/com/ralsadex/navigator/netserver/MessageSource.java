/*
 * Holds one shared first-in first-out queue of message strings, created lazily by getInstance.
 */
package com.ralsadex.navigator.netserver;

import java.util.ArrayList;

public class MessageSource {
	
	private ArrayList<String> messageList = new ArrayList<String>();
	private String smsMessage;
	private static MessageSource instance = null;

	public static synchronized MessageSource getInstance() {
		
		if (instance == null) {
			instance = new MessageSource();

			System.out.println("Singel intance ############");

		}
		return instance;
	}
	public void addMessage(String message) {
		messageList.add(message);
	}
	public void removeMessage() {
		
		if (messageList != null && messageList.size()>0) {
			messageList.remove(0);
			
		}
	}

	/**
	 * Reads the head without removing it; on an empty queue it returns the last message read, or
	 * null if none was read.
	 */
	public String getCureentMessage() {
		if (messageList != null && messageList.size()>0) {
			smsMessage = messageList.get(0);
			
		}
		return smsMessage;
	}

}
