/*
 * Runs a bound Android service that wraps one Vocalizer text-to-speech engine and coordinates it
 * with audio focus and the screen state. Clients bind through TtsBind, then call ttsPlay, the stop
 * variants, ttsPause and ttsResume. ttsPlay either speaks at once or keeps the text in playingText
 * with needplay set, and onStateChanged speaks it when the engine reports ready. The focus
 * listener and the two screen receivers pause speech and record why in
 * mPausedByTransientLossOfFocus and mPausedbyScreenOff. Playback resumes only when those flags,
 * mIsScreenOn and mAudioFocused agree. Static flags on MainListActivity, SmsListAdapter and
 * PlaySmsActivity decide how playback is stopped and what is broadcast when an utterance
 * completes.
 */
package com.ralsadex.navigator.msgbox;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.nuance.android.vocalizer.VocalizerAudioOutputListener;
import com.nuance.android.vocalizer.VocalizerAudioSettings;
import com.nuance.android.vocalizer.VocalizerEngine;
import com.nuance.android.vocalizer.VocalizerEngineListener;
import com.nuance.android.vocalizer.VocalizerSpeechMark;
import com.nuance.android.vocalizer.VocalizerSpeechMarkListener;
import com.nuance.android.vocalizer.VocalizerVoice;
import com.ralsadex.navigator.adapter.SmsListAdapter;

import java.util.List;

/**
 * Registers itself as the engine's state, speech-mark and audio-output listener, so engine
 * callbacks arrive in the methods below.
 */
public class TtsServer extends Service implements VocalizerEngineListener,
		VocalizerSpeechMarkListener, VocalizerAudioOutputListener {
	public static String TAG = "TtsServer";

	public static int FLAG_VOICE_MAN = 0;
	public static int FLAG_VOICE_WOMAN = 1;
	private int mFlagCurrentVoice = FLAG_VOICE_WOMAN;
	private AudioManager mAudioManager;
	/**
	 * Set by every focus-loss case and cleared by ttsPlay, setLossOfFocus and whichever path
	 * resumes playback.
	 */
	private boolean mPausedByTransientLossOfFocus = false;// 焦点标志

	/**
	 * Gates resuming on focus gain: while false, regained focus leaves speech paused, and the
	 * screen-on receiver resumes it instead.
	 */
	boolean mIsScreenOn = true;// 屏幕锁屏状态
	boolean mAudioFocused = false;// 当前是否拥有焦点
	boolean mPausedbyScreenOff = false;// 是否由锁屏播报暂停。
	private VocalizerVoice[] availableVoices = null;

	/**
	 * Static copy of the last state passed to onStateChanged, readable without a service
	 * reference.
	 */
	public static int PlayState;
	private MsgListener mListener = null;
	/**
	 * Progress maximum set by ttsPlay and passed with currentProcess to the registered MsgListener
	 * on each word mark.
	 */
	private int maxProcess;
	// Interface for accessing the Nuance Vocalizer Mobile
	// SDK
	public VocalizerEngine ttsEngine = null;
	// original process value(start at -1)
	int currentProcess = -1;
	/**
	 * Set true by a focus-loss callback that finds this app's package as the top task, and reset
	 * to false only in the gain case after it has been read.
	 */
	public static boolean isAppRunningTop = false;
	/**
	 * Holds text that ttsPlay could not speak yet because the engine was not ready; onStateChanged
	 * uses it while needplay is set.
	 */
	private String playingText = null;

	public AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			// The three loss cases below act alike: note whether the app is on top, pause only if
			// actually speaking, and mark the pause as caused by focus loss.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
				Log.d(TAG, "暂时失去焦点2222");
				ActivityManager activityManager2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> tasksInfo2 = activityManager2.getRunningTasks(1);
				if (tasksInfo2.size() > 0
						&& tasksInfo2.get(0).topActivity.getPackageName().equals("com.ralsadex.navigator.msgbox")) {
					isAppRunningTop = true;
				}
				if (ttsEngine.getState() == VocalizerEngine.STATE_SPEAKING) {
					ttsEngine.pause();
				}
				mPausedByTransientLossOfFocus = true;
				mAudioFocused = false;
				Log.e("TestAudio1", "AudioFocus:received LOSS_TRANSIENT_CAN_DUCK");
				break;
			}
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
				Log.d("TestAudio1", "AudioFocus:received LOSS_TRANSIENT");
				ActivityManager activityManager3 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> tasksInfo3 = activityManager3.getRunningTasks(1);
				if (tasksInfo3.size() > 0
						&& tasksInfo3.get(0).topActivity.getPackageName().equals("com.ralsadex.navigator.msgbox")) {
					isAppRunningTop = true;
				}
				Log.d(TAG, "暂时失去焦点11111");
				if (ttsEngine.getState() == VocalizerEngine.STATE_SPEAKING) {
					ttsEngine.pause();
				}
				mPausedByTransientLossOfFocus = true;
				mAudioFocused = false;
				break;
			}
			case AudioManager.AUDIOFOCUS_LOSS: {
				Log.d(TAG, "焦点被抢走");
				ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
				if (tasksInfo.size() > 0
						&& tasksInfo.get(0).topActivity.getPackageName().equals("com.ralsadex.navigator.msgbox")) {
					isAppRunningTop = true;
				}
				Log.d(TAG, "失去焦点isAppRunningTop" + isAppRunningTop);
				if (ttsEngine.getState() == VocalizerEngine.STATE_SPEAKING) {
					Log.d(TAG, "失去焦点正在播报执行暂停播报");
					ttsEngine.pause();
				}
				mPausedByTransientLossOfFocus = true;
				mAudioFocused = false;
				break;
			}
			// Resumes only if the app was on top when focus was lost; otherwise focus is given up
			// at once and speech stays paused.
			case AudioManager.AUDIOFOCUS_GAIN: {
				Log.d(TAG, "重新得到焦点isAppRunningTop" + isAppRunningTop);
				Log.i(TAG, "重新得到焦点mPausedByTransientLossOfFocus:"
						+ mPausedByTransientLossOfFocus);
				MainListActivity.Ispause = false;
				if (isAppRunningTop) {
					if (ttsEngine.getState() == VocalizerEngine.STATE_PAUSED) {
						Log.d(TAG, "重新获得焦点mIsScreenOn+mPausedbyScreenOff+mPausedByTransientLossOfFocus"
								+ mIsScreenOn + mPausedbyScreenOff
								+ mPausedByTransientLossOfFocus);
						// Example: focus lost while speaking with the screen on sets
						// mPausedByTransientLossOfFocus, so gain resumes; with the screen off,
						// mIsScreenOn is false and the screen-on receiver must resume instead.
						if ((mPausedByTransientLossOfFocus || mPausedbyScreenOff)
								&& mIsScreenOn) {
							mPausedByTransientLossOfFocus = false;
							mPausedbyScreenOff = false;
							ttsEngine.resume();
						}
					}
					mAudioFocused = true;
					isAppRunningTop = false;
				} else {
					Log.d(TAG, "得到焦点后,扔掉焦点播报处于暂停状态");
					mAudioManager.abandonAudioFocus(mAudioFocusListener);
				}
				Log.d("TestAudio1", "AudioFocus:received:AUDIOFOCUS_GAIN");
				break;
			}
			default: {
				Log.d("TestAudio1", "Unknown audio change code");
				break;
			}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i(TAG, "onCreate");
		initTTS();
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// 注册锁屏广播事件
		IntentFilter filterOn = new IntentFilter("android.intent.action.SCREEN_ON");
		IntentFilter filterOff = new IntentFilter("android.intent.action.SCREEN_OFF");
		// Both receivers stay registered until onDestroy unregisters them.
		registerReceiver(poweronReceiver, filterOn);
		registerReceiver(poweroffReceiver, filterOff);

	}

	/**
	 * Full stop inserted after the tenth character of each text before it is spoken.
	 */
	private final String END_STR = "。";

	/**
	 * 监听锁屏广播事件开始。
	 */
	private BroadcastReceiver poweronReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Every focus-loss case clears mAudioFocused, so a pause from focus loss is resumed
			// here only after focus was regained or set again by ttsPlay or ttsResume.
			if ((mPausedbyScreenOff || mPausedByTransientLossOfFocus)
					&& mAudioFocused) {
				ttsResume();
				mPausedbyScreenOff = false;
				mPausedByTransientLossOfFocus = false;
			}
			mIsScreenOn = true;
		}
	};

	private BroadcastReceiver poweroffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Marks the pause as screen-caused only when speech was actually running, so a
			// screen-off during silence changes nothing but mIsScreenOn.
			if (ttsEngine.isSpeaking()) {
				ttsEngine.pause();
				mPausedbyScreenOff = true;
			}
			mIsScreenOn = false;
		}
	};
	private static boolean isresigerreceiver = false;

	@Override
	public IBinder onBind(Intent intent) {

		Log.i(TAG, "onBind");
		// A new binder per bind; its getTtsServer hands the caller this service instance.
		return new TtsBind();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		// Each unbind releases focus but leaves the engine state unchanged, so a paused utterance
		// stays paused.
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
		return super.onUnbind(intent);
	}

	public void initTTS() {
		Log.i(TAG, "initTTS");
		initializeSpeechEngine();
	}

	/**
	 * 播放TTS语音
	 * 
	 * @param text
	 */
	public void ttsPlay(String text) {
		Log.i(TAG, "ttsPlay");
		mAudioFocused = true;
		mPausedByTransientLossOfFocus = false;
		Log.i(TAG, "ttsPlay" + text);
		// Picks at most one pre-stop: a pending switch cancels via myttsStop and keeps focus;
		// otherwise ttsStop, which also releases focus, runs when playback has not begun or the
		// engine is still speaking.
		if (SmsListAdapter.Qiehuan) {
			Log.d("执行1111", "play中");
			myttsStop();
			SmsListAdapter.Qiehuan = false;
		} else if (!PlaySmsActivity.IsbeginPlay) {
			Log.d(TAG, "播报之前先执行stop 2");
			ttsStop();
		} else if (ttsEngine.isSpeaking()) {
			Log.d(TAG, "播报之前先执行stop");
			ttsStop();
		}

		Log.d(TAG, "PlayState:" + PlayState);
		Log.d(TAG, "ttsEngine.getstate():" + ttsEngine.getState());
		// A paused engine is stopped first so the new text replaces the paused utterance; clearing
		// isrepeat lets onSpeakElementCompleted broadcast when it ends.
		if (ttsEngine.isInitialized() || ttsEngine.isPaused()) {
			if (ttsEngine.isPaused()) {
				Log.d(TAG, "22222");
				ttsEngine.stop();
			}

			Log.d(TAG, "播报之前强到焦点");
			MainListActivity.isrepeat = false;

			// 4: 引擎处于ready状态
			if (ttsEngine.getState() == VocalizerEngine.STATE_READY) {
				Log.d(TAG, "处于ready状态，获得焦点 ~~~~");
				mAudioManager.requestAudioFocus(mAudioFocusListener,
						AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
				// Example: "abcdefghijklmn" becomes "abcdefghij。klmn"; texts of ten characters or
				// fewer are unchanged.
				if (text.length() > 10) {
					text = text.substring(0, 10) + END_STR
							+ text.substring(10, text.length());
				}
				// Commas, semicolons, colons and spaces become full stops, here and in
				// onStateChanged.
				text = text.replaceAll("[,;，；、: ：]", "。");
				ttsEngine.speak(text, false, "text_id");
				needplay = false;
			} else {
				// The text is stored as given; the tenth-character split and punctuation rewrite
				// are applied later in onStateChanged.
				Log.d(TAG, "播报函数中不是处于ready状态 ~~~ 进行播报");
				// 等待引擎进入ready状态后在onStateChanged中播报
				playingText = text;
				needplay = true;
			}
			Log.d(TAG, "抢到焦点之后开始播报");

			// In the ready branch the count includes the inserted full stop, while in the deferred
			// branch it is taken from the unmodified text; currentProcess restarts at -1 for the
			// new utterance.
			String[] as = text.split("");
			maxProcess = as.length;
			currentProcess = -1;

		}
	}

	/**
	 * 关闭TTS播放
	 * 
	 */
	public void ttsStop() {
		if (ttsEngine != null) {
			int state = ttsEngine.getState();
			Log.d(TAG, "ttsStop state ：" + state);
			ttsEngine.stop();
			Log.d(TAG, "ttsStop222 state ：" + state);
		}
		// Setting isrepeat makes onSpeakElementCompleted skip the processll broadcast for the
		// stopped utterance.
		MainListActivity.isrepeat = true;
		Log.i(TAG, "ttsStop");
		mAudioManager.abandonAudioFocus(mAudioFocusListener);

	}
	/**
	 * Releases focus before stopping, and stops only for engine states 3 or 5; any other state is
	 * left as is.
	 */
	public void iconStopPlay(){
		Log.d(TAG, "点击小喇叭要停止");
		MainListActivity.isrepeat=true;
		//放弃焦点
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
		int playsmsstate= ttsEngine.getState();
		Log.d(TAG, "playsmsstate :"+playsmsstate);
		if(playsmsstate==3||playsmsstate==5){
			Log.e(TAG, "装药之后之后只哦后");
			ttsEngine.stop();
		}
		if(ttsEngine!= null){
			Log.d(TAG, "ttsEngine.getstate():"+ttsEngine.getState());
		}
		
	}
	/**
	 * Acts only on a paused engine, stopping it and releasing focus; in every other state it just
	 * sets isrepeat.
	 */
	public void PlayttsStop(){
		MainListActivity.isrepeat=true;
		if(ttsEngine.getState()==VocalizerEngine.STATE_PAUSED){
			ttsEngine.stop();
			mAudioManager.abandonAudioFocus(mAudioFocusListener);
		}
		
	}
	
	/**
	 * Shared between ttsPlay, myttsStop and the ready case of onStateChanged; true means
	 * playingText still waits to be spoken.
	 */
	public static boolean needplay = false;
/**停止正在进行或已暂停的播报，并取消待播报的内容*/
	public void myttsStop() {
		MainListActivity.isrepeat=true;
		int playsmsstate= ttsEngine.getState();
		// Clearing needplay first drops a deferred text even when the engine is in neither state 3
		// nor 5; focus is kept.
		needplay = false;
		if(playsmsstate==3||playsmsstate==5){
			Log.i(TAG, "----myttsStop-----");
			ttsEngine.stop();
		}
	}

	/**
	 * 
	 * 暂停TTS播放
	 */
	public void ttsPause() {
		Log.i(TAG, "ttsPause");
		Log.d(TAG, "ttsEngine.getState()11~~!!:" + ttsEngine.getState());

		// Pause and focus release happen only while speaking, so pausing an idle or already paused
		// engine does nothing.
		if (ttsEngine != null) {
			if (ttsEngine.getState() == VocalizerEngine.STATE_SPEAKING) {
				ttsEngine.pause();
				Log.d(TAG, "ttsEngine.getState()22~~!!:" + ttsEngine.getState());
				mAudioManager.abandonAudioFocus(mAudioFocusListener);
			}
		}
	}

	/**
	 * 恢复TTS播放
	 */
	public void ttsResume() {
		Log.i(TAG, "ttsResume");
		if (ttsEngine != null) {
			Log.d(TAG, "ttsResume ttsEngine.getstate( ):" + ttsEngine.getState());
		}
		// Resumes when the engine exists and is paused or ready.
		if (ttsEngine != null && (ttsEngine.getState() == VocalizerEngine.STATE_PAUSED
				|| ttsEngine.getState() == VocalizerEngine.STATE_READY)) {
			// Requests focus but resumes whatever the grant result, and marks mAudioFocused true
			// for the screen-on receiver's check.
			Log.d(TAG, "满足恢复播报条件~~~");
			mAudioManager.requestAudioFocus(mAudioFocusListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			mAudioFocused = true;
			ttsEngine.resume();
			MainListActivity.PlayResum = false;
		}

	}

	public void onDestroy() {
		super.onDestroy();
		ContentResolver ttsis = getContentResolver();
		// The engine is released only when the system setting ttsIsRegister holds that same
		// string; focus release and receiver unregistering happen in every case.
		if ("ttsIsRegister".equals(Settings.System.getString(ttsis,
				"ttsIsRegister"))) {
			ttsRelease();
			ttsEngine = null;
		}
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
		unregisterReceiver(poweronReceiver);
		unregisterReceiver(poweroffReceiver);
		Log.e(TAG, "onDestroy");
	}

	/**
	 * Only logs the flag; the voice used is chosen in loadSelectedVoice.
	 */
	public void setVoice(int flagVoice) {
		Log.i(TAG, "setVoice" + flagVoice);
	}

	/***
	 * 释放TTS引擎
	 */
	public void ttsRelease() {
		if (ttsEngine != null) {
			ttsEngine.release();
		}
	}

	public int RequestAudio() {
		int result = -1;
		int myresult = mAudioManager.requestAudioFocus(mAudioFocusListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		Log.i(TAG, "---AUDIOFOCUS_REQUEST_GRANTED-result--" + result);
		// Maps the focus request to 1 when granted and 0 otherwise.
		if (myresult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}

	@Override
	public void onAudioData(VocalizerAudioSettings arg0, short[] arg1) {

	}

	@Override
	public void onSpeechMarkReceived(VocalizerSpeechMark mark) {

		// 2: 单词标记
		if (mark.getType() == 2) {
			int isbegin = 1;
			// End of the marked word in the source text: a word at position 4 of length 3 gives 7.
			currentProcess = mark.getSrcPos() + mark.getSrcTextLen();
			Log.e(TAG, "**************添加进度值  currentProcess; "
					+ currentProcess);

			if (mListener != null) {
				mListener.addProcee(maxProcess, currentProcess, isbegin);
			}
		}

	}

	@Override
	public void onSpeakElementCompleted(String arg0) {
		Log.i(TAG, "tts播放完成。");
		Log.d(TAG, "MainListActivity.isrepeat" + MainListActivity.isrepeat);
		Log.d(TAG, "MainListActivity.defineact" + MainListActivity.defineact);
		// With isrepeat and defineact both false, processll is broadcast; with defineact true,
		// readmessage is broadcast and focus released; with isrepeat true and defineact false
		// nothing happens.
		if (!MainListActivity.isrepeat && !MainListActivity.defineact) {
			Log.d(TAG, "播报结束出发");
			Intent intent = new Intent("com.ralsadex.navigator.processll");
			sendBroadcast(intent);
		} else if (MainListActivity.defineact) {
			Log.d(TAG, "播报结束出发2");
			Intent intent = new Intent("com.ralsadex.navigator.readmessage");
			sendBroadcast(intent);
			mAudioManager.abandonAudioFocus(mAudioFocusListener);
		}

	}

	/**
	 * Same effect as AbandonAudio.
	 */
	public void abandonAudioService() {
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
	}

	@Override
	public void onSpeakElementStarted(String arg0) {

		Log.i(TAG, "tts开始播放.....");
	}

	@Override
	public void onStateChanged(int newState) {

		PlayState = newState;
		// This local TAG shadows the field, so state logs appear under a separate tag.
		String TAG = "nuance";
		switch (newState) {
		case VocalizerEngine.STATE_UNINITIALIZED:
			Log.v(TAG, "tts-->STATE_UNINITIALIZED ");
			break;
		case VocalizerEngine.STATE_INITIALIZED:
			Log.v(TAG, "tts-->STATE_INITIALIZED ");
			// Reaching the initialized state is what triggers loadSelectedVoice.
			loadSelectedVoice();
			break;
		case VocalizerEngine.STATE_READY:
			Log.v(TAG, "tts-->STATE_READY ");
			Log.d(TAG, "needplay :!!!" + needplay );
			if (needplay ) {
				mAudioManager.requestAudioFocus(mAudioFocusListener,
						AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
				// Sleeps one second on the callback thread after requesting focus and before
				// speaking; the deferred text then gets the same tenth-character split and
				// punctuation rewrite as in ttsPlay.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (playingText.length() > 10) {
					playingText = playingText.substring(0, 10) + END_STR
							+ playingText.substring(10, playingText.length());
				}
				playingText = playingText.replaceAll("[,;，；、: ：]", "。");
				ttsEngine.speak(playingText, false, "text_id");
				// Cleared after speaking so a later ready state does not repeat the text.
				needplay = false;
			}
			break;
		case VocalizerEngine.STATE_SPEAKING:
			Log.v(TAG, "tts-->STATE_SPEAKING ");
			break;
		case VocalizerEngine.STATE_PAUSED:
			Log.v(TAG, "tts-->STATE_PAUSED ");
			break;
		default:
			break;
		}

	}

	@Override
	public void onVoiceListChanged() {

	}

	public void setLossOfFocus() {

		mPausedByTransientLossOfFocus = false;
	}

	private void initializeSpeechEngine() {

		Log.d(TAG, "-----初始化tts");
		// The engine is created and initialized once; later calls only re-attach this service as
		// its listeners.
		if (ttsEngine == null) {
			System.out.println("Start##### - " + System.currentTimeMillis());
			ttsEngine = new VocalizerEngine(getApplicationContext());
			ttsEngine.setListener(TtsServer.this);
			ttsEngine.setSpeechMarkListener(TtsServer.this);
			ttsEngine.setAudioOutputListener(TtsServer.this, false);
			ttsEngine.initialize();
			System.out.println("End##### - " + System.currentTimeMillis());
		} else {
			System.out.println("Start2##### - " + System.currentTimeMillis());
			ttsEngine.setListener(TtsServer.this);
			ttsEngine.setSpeechMarkListener(TtsServer.this);
			ttsEngine.setAudioOutputListener(TtsServer.this, false);
			System.out.println("End2##### - " + System.currentTimeMillis());
		}

	}

	private void loadSelectedVoice() {
		availableVoices = ttsEngine.getVoiceList();
		if (availableVoices == null) {
			Log.e(TAG, "loadSelectedVoice: no available voices.");
		} else {

			try {

				// Uses the second entry of the voice list; volume is set only if that load
				// succeeds, rate and pitch either way, and if loading throws, the exception is
				// logged and neither is set.
				if (ttsEngine.loadVoice(availableVoices[1])) {
					ttsEngine.setSpeechVolume(100);
				}
				ttsEngine.setSpeechRate(100);
				ttsEngine.setSpeechPitch(110);
			} catch (Exception e) {
				Log.e(TAG, "EXCEPTION WHILE TRYING TO LOAD VOICE: " + e);
			}
		}
	}

	public void AbandonAudio() {
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
	}

	/**
	 * Holds one listener; each call replaces the previous one, and with null, progress reports are
	 * dropped.
	 */
	public void registerListener(MsgListener listener) {
		mListener = listener;
	}

	/**
	 * Binder returned from onBind; callers cast to it to reach the service.
	 */
	public class TtsBind extends Binder {

		public TtsServer getTtsServer() {
			return TtsServer.this;
		}
	}

}
