/*
 * Stand-in for the Nuance Vocalizer TTS engine, which can not be had here: only the members that
 * TtsServer calls. It makes no sound; see VocalizerEngine.
 */
package com.nuance.android.vocalizer;

/** A mark reached while speaking: type 2 is a word at srcPos, srcTextLen characters long. */
public class VocalizerSpeechMark {
	private final int type;
	private final int srcPos;
	private final int srcTextLen;

	VocalizerSpeechMark(int type, int srcPos, int srcTextLen) {
		this.type = type;
		this.srcPos = srcPos;
		this.srcTextLen = srcTextLen;
	}

	public int getType() {
		return type;
	}

	public int getSrcPos() {
		return srcPos;
	}

	public int getSrcTextLen() {
		return srcTextLen;
	}
}
