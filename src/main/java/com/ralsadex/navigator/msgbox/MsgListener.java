package com.ralsadex.navigator.msgbox;

import com.ralsadex.navigator.pojo.Sms;

import java.util.List;

/**
 * Playback events that TtsServer reports to the screen that registered it.
 */
public interface MsgListener {
	void playMessage(String dustring);

	void stopPlay();

	void ttsResum();

	void addProcee(int maxProcess, int currentProcess, int isbegin);

	void ttsPause();

	void doPlay(List<Sms> UnreadallSms, int position);

	void myttsStop2();
}
