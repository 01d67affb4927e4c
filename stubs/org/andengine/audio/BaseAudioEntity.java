// Stand-in for AndEngine: sonido o música sin salida audible; guarda si suena y si se repite.
package org.andengine.audio;

public abstract class BaseAudioEntity {

	private boolean mPlaying, mLooping;

	public void play() { mPlaying = true; }

	public void stop() { mPlaying = false; }

	public boolean isPlaying() { return mPlaying; }

	public void setLooping(final boolean pLooping) { mLooping = pLooping; }

}
