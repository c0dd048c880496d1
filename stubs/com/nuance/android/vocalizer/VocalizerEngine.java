/*
 * Stand-in for the Nuance Vocalizer TTS engine, which can not be had here: only the members that
 * TtsServer calls. It makes no sound; see VocalizerEngine.
 */
package com.nuance.android.vocalizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * States: 1 uninitialized, 2 initialized, 3 speaking, 4 ready, 5 paused. initialize() reaches 2,
 * loading a voice reaches 4. speak() goes to 3 and reports each word as a speech mark (type 2),
 * then the completed element, and is back at 4. A state changes at once; the listeners hear of it
 * on the main looper, one step a message, so pause, resume and stop act between two words.
 */
public class VocalizerEngine {
	public static final int STATE_UNINITIALIZED = 1;
	public static final int STATE_INITIALIZED = 2;
	public static final int STATE_SPEAKING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_PAUSED = 5;
	public static final int MARK_WORD = 2;
	private static final Pattern WORD = Pattern.compile("[^\\s。，,;；:：、.!?！？]+");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final VocalizerVoice[] voices = { new VocalizerVoice(), new VocalizerVoice() };
	private int state = STATE_UNINITIALIZED;
	private VocalizerEngineListener listener;
	private VocalizerSpeechMarkListener markListener;
	private Matcher words;
	private String textId;

	private final Runnable nextWord = new Runnable() {
		public void run() {
			if (state != STATE_SPEAKING) {
				return;
			}
			if (words.find()) {
				if (markListener != null) {
					markListener.onSpeechMarkReceived(new VocalizerSpeechMark(MARK_WORD,
							words.start(), words.end() - words.start()));
				}
				handler.post(this);
			} else {
				if (listener != null) {
					listener.onSpeakElementCompleted(textId);
				}
				setState(STATE_READY);
			}
		}
	};

	public VocalizerEngine(Context context) {
	}

	public void setListener(VocalizerEngineListener listener) {
		this.listener = listener;
	}

	public void setSpeechMarkListener(VocalizerSpeechMarkListener listener) {
		markListener = listener;
	}

	public void setAudioOutputListener(VocalizerAudioOutputListener listener, boolean mute) {
	}

	public void initialize() {
		if (state == STATE_UNINITIALIZED) {
			setState(STATE_INITIALIZED);
		}
	}

	public int getState() {
		return state;
	}

	public boolean isInitialized() {
		return state != STATE_UNINITIALIZED;
	}

	public boolean isSpeaking() {
		return state == STATE_SPEAKING;
	}

	public boolean isPaused() {
		return state == STATE_PAUSED;
	}

	public VocalizerVoice[] getVoiceList() {
		return state == STATE_UNINITIALIZED ? null : voices;
	}

	public boolean loadVoice(VocalizerVoice voice) {
		if (state != STATE_INITIALIZED && state != STATE_READY) {
			return false;
		}
		setState(STATE_READY);
		return true;
	}

	public void setSpeechVolume(int volume) {
	}

	public void setSpeechRate(int rate) {
	}

	public void setSpeechPitch(int pitch) {
	}

	public boolean speak(String text, boolean queue, final String id) {
		if (state != STATE_READY) {
			return false;
		}
		words = WORD.matcher(text);
		textId = id;
		setState(STATE_SPEAKING);
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onSpeakElementStarted(id);
				}
			}
		});
		handler.removeCallbacks(nextWord);
		handler.post(nextWord);
		return true;
	}

	public void pause() {
		if (state == STATE_SPEAKING) {
			setState(STATE_PAUSED);
		}
	}

	public void resume() {
		if (state == STATE_PAUSED) {
			setState(STATE_SPEAKING);
			handler.post(nextWord);
		}
	}

	public void stop() {
		if (state == STATE_SPEAKING || state == STATE_PAUSED) {
			setState(STATE_READY);
		}
	}

	public void release() {
		state = STATE_UNINITIALIZED;
	}

	private void setState(final int newState) {
		state = newState;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onStateChanged(newState);
				}
			}
		});
	}
}
