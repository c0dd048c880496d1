/*
 * Stand-in for the Nuance Vocalizer TTS engine, which can not be had here: only the members that
 * TtsServer calls. It makes no sound; see VocalizerEngine.
 */
package com.nuance.android.vocalizer;

public interface VocalizerEngineListener {
	void onStateChanged(int newState);

	void onSpeakElementStarted(String id);

	void onSpeakElementCompleted(String id);

	void onVoiceListChanged();
}
