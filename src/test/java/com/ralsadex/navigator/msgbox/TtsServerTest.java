/*
 * Drives the text-to-speech service under Robolectric. Each test binds a TtsServer, registers a
 * listener that records every progress report as "current/max", and then calls play, pause,
 * resume, stop, focus changes or screen broadcasts. The speech engine changes its state at once,
 * but it delivers words, completion and state changes as main-looper messages, so AppHost.idle()
 * is what moves speech forward between assertions. Results are read from the engine state, the
 * recorded progress, the audio focus shadow and the broadcasts the application has sent.
 */
package com.ralsadex.navigator.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.nuance.android.vocalizer.VocalizerEngine;
import com.ralsadex.navigator.AppHost;
import com.ralsadex.navigator.pojo.Sms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Speaking text through the bound TtsServer. */
@RunWith(RobolectricTestRunner.class)
public class TtsServerTest {
	/**
	 * Only addProcee writes to this list, and the tests compare it as a whole. The other callbacks
	 * are left empty because no assertion looks at them.
	 */
	private final List<String> progress = new ArrayList<String>();
	private final MsgListener listener = new MsgListener() {
		public void addProcee(int maxProcess, int currentProcess, int isbegin) {
			progress.add(currentProcess + "/" + maxProcess);
		}

		public void playMessage(String text) {
		}

		public void stopPlay() {
		}

		public void ttsResum() {
		}

		public void ttsPause() {
		}

		public void doPlay(List<Sms> sms, int position) {
		}

		public void myttsStop2() {
		}
	};
	private Context app;
	private AudioManager audio;
	private TtsServer tts;

	@Before
	public void setUp() {
		app = new AppHost().app;
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Both flags are static fields, so they are set before each test to give every test the
		// same start. The first test shows that defineact selects which completion broadcast is
		// sent.
		MainListActivity.defineact = false;
		PlaySmsActivity.IsbeginPlay = true;
		// create() runs onCreate, but the engine work it posts still waits on the main looper.
		// That is why the tests idle before they speak.
		ServiceController<TtsServer> service = Robolectric.buildService(TtsServer.class).create();
		// The binder hands back the service object itself, so the tests call its methods directly.
		tts = ((TtsServer.TtsBind) service.get().onBind(new Intent(app, TtsServer.class))).getTtsServer();
		tts.registerListener(listener);
	}

	/**
	 * Counts every broadcast the application has sent with this action since the test began.
	 * Counts therefore add up across the steps of one test.
	 */
	private int completions(String action) {
		int count = 0;
		for (Intent intent : shadowOf((android.app.Application) app).getBroadcastIntents()) {
			count += action.equals(intent.getAction()) ? 1 : 0;
		}
		return count;
	}


	@Test
	public void playSpeaksTheTextWithFocusReportsWordsAndBroadcastsTheEnd() throws Exception {
		// Lets the engine finish initializing and loading its voice, because speak() refuses any
		// state other than ready.
		AppHost.idle();
		tts.ttsPlay("一二三四五六七八九十甲乙，丙丁");

		// speak() switches to speaking synchronously, while the word reports still wait on the
		// looper.
		assertEquals(VocalizerEngine.STATE_SPEAKING, tts.ttsEngine.getState());
		assertEquals(tts.mAudioFocusListener, shadowOf(audio).getLastAudioFocusRequest().listener);
		AppHost.idle();
		assertEquals(Arrays.asList("10/16", "13/16", "16/16"), progress);
		assertEquals(VocalizerEngine.STATE_READY, tts.ttsEngine.getState());
		assertEquals(1, completions(PlaySmsActivity.EVENT_TTS_COMPLETE_ACTION));

		// With defineact set, the end of speech is announced with the second completion action,
		// and audio focus is given up.
		MainListActivity.defineact = true;
		tts.ttsPlay("再见");
		AppHost.idle();
		assertEquals(1, completions(PlaySmsActivity.EVENT_TTS_COMPLETE_ACTION2));
		assertEquals(tts.mAudioFocusListener, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void textGivenBeforeTheEngineIsReadyIsSpokenOnceItIs() throws Exception {
		// Built without the controller's create(), with onCreate() then called by hand, so nothing
		// posted during creation has run yet.
		TtsServer fresh = Robolectric.buildService(TtsServer.class).get();
		fresh.onCreate();
		tts = ((TtsServer.TtsBind) fresh.onBind(new Intent(app, TtsServer.class))).getTtsServer();
		tts.registerListener(listener);
		// The engine is only initialized here, so the call leaves it at that state and sets
		// needplay instead of speaking.
		tts.ttsPlay("你好 世界");
		assertEquals(VocalizerEngine.STATE_INITIALIZED, tts.ttsEngine.getState());
		assertTrue(TtsServer.needplay);

		AppHost.idle();

		// In "你好 世界" the engine finds the words 你好 and 世界, which end at offsets 2 and 5 of 5
		// characters; these are the reported values.
		assertEquals(Arrays.asList("2/5", "5/5"), progress);
		assertEquals(1, completions(PlaySmsActivity.EVENT_TTS_COMPLETE_ACTION));
	}

	@Test
	public void pauseResumeAndStopActOnlyOnTheStatesTheyFit() throws Exception {
		AppHost.idle();
		// Pausing while ready changes nothing, because the engine pauses only from speaking.
		tts.ttsPause();
		assertEquals(VocalizerEngine.STATE_READY, tts.ttsEngine.getState());

		tts.ttsPlay("你好 世界");
		tts.ttsPause();
		assertEquals(VocalizerEngine.STATE_PAUSED, tts.ttsEngine.getState());
		// The pending word step sees the paused state and returns without reporting. No progress
		// arrives until resume posts the step again.
		AppHost.idle();
		assertEquals(new ArrayList<String>(), progress);
		tts.ttsResume();
		assertEquals(VocalizerEngine.STATE_SPEAKING, tts.ttsEngine.getState());
		AppHost.idle();
		assertEquals(Arrays.asList("2/5", "5/5"), progress);

		tts.ttsPlay("你好 世界");
		// Stopping between words drops the rest of the text: the state goes back to ready, and no
		// progress is added beyond the two earlier reports.
		tts.myttsStop();
		AppHost.idle();
		assertEquals(VocalizerEngine.STATE_READY, tts.ttsEngine.getState());
		assertEquals(2, progress.size());
		assertTrue(MainListActivity.isrepeat);
		tts.ttsPlay("你好 世界");
		// iconStopPlay reaches ready without any idling and also abandons audio focus.
		tts.iconStopPlay();
		assertEquals(VocalizerEngine.STATE_READY, tts.ttsEngine.getState());
		assertEquals(tts.mAudioFocusListener, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void losingFocusPausesAndRegainingResumesOnlyWhileTheAppIsOnTop() throws Exception {
		AppHost.idle();
		tts.ttsPlay("你好 世界");
		// A transient loss pauses speech. A gain that follows does not resume it while no running
		// task has been set.
		tts.mAudioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals(VocalizerEngine.STATE_PAUSED, tts.ttsEngine.getState());
		tts.mAudioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(VocalizerEngine.STATE_PAUSED, tts.ttsEngine.getState());

		// Reports MainListActivity as the top activity of the running task. Only after this does a
		// gain that follows a loss resume speech.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.ralsadex.navigator.msgbox", MainListActivity.class.getName());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		tts.mAudioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		tts.mAudioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(VocalizerEngine.STATE_SPEAKING, tts.ttsEngine.getState());
	}

	@Test
	public void theScreenGoingOffPausesAndComingOnResumes() throws Exception {
		AppHost.idle();
		tts.ttsPlay("你好 世界");

		// One word is reported before the screen-off broadcast pauses the engine. Screen-on then
		// resumes it, the second word follows, and speech ends at ready.
		app.sendBroadcast(new Intent("android.intent.action.SCREEN_OFF"));
		AppHost.idle();
		assertEquals(VocalizerEngine.STATE_PAUSED, tts.ttsEngine.getState());
		assertEquals(Arrays.asList("2/5"), progress);
		app.sendBroadcast(new Intent("android.intent.action.SCREEN_ON"));
		AppHost.idle();
		assertEquals(Arrays.asList("2/5", "5/5"), progress);
		assertEquals(VocalizerEngine.STATE_READY, tts.ttsEngine.getState());
	}
}
