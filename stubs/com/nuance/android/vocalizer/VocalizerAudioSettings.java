/*
 * Stand-in for the Nuance Vocalizer TTS engine, which can not be had here: only the members that
 * TtsServer calls. It makes no sound; see VocalizerEngine.
 */
package com.nuance.android.vocalizer;

/** Format of the audio handed to a VocalizerAudioOutputListener; the stand-in sends none. */
public class VocalizerAudioSettings {
}
