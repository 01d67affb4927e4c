// Stand-in for AndEngine: opciones de sonido y música.
package org.andengine.engine.options;

public class AudioOptions {

	private boolean mNeedsSound, mNeedsMusic;

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

}
