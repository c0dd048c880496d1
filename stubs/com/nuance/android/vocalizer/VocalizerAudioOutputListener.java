/*
 * Stand-in for the Nuance Vocalizer TTS engine, which can not be had here: only the members that
 * TtsServer calls. It makes no sound; see VocalizerEngine.
 */
package com.nuance.android.vocalizer;

public interface VocalizerAudioOutputListener {
	void onAudioData(VocalizerAudioSettings settings, short[] audio);
}
