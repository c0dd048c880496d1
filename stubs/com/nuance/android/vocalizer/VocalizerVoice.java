/*
 * Stand-in for the Nuance Vocalizer TTS engine, which can not be had here: only the members that
 * TtsServer calls. It makes no sound; see VocalizerEngine.
 */
package com.nuance.android.vocalizer;

/** One voice of the engine's voice list. */
public class VocalizerVoice {
	VocalizerVoice() {
	}
}
