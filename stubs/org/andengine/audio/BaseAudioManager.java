// Stand-in for AndEngine: gestor de audio con su volumen general.
package org.andengine.audio;

public abstract class BaseAudioManager {

	private float mMasterVolume = 1;

	public float getMasterVolume() { return mMasterVolume; }

	public void setMasterVolume(final float pMasterVolume) { mMasterVolume = pMasterVolume; }

}
