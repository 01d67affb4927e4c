// Stand-in for AndEngine: opciones del motor (pantalla completa, orientación, resolución, cámara, toque, audio).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public boolean isFullscreen() { return mFullscreen; }

	public Camera getCamera() { return mCamera; }

	public TouchOptions getTouchOptions() { return mTouchOptions; }

	public AudioOptions getAudioOptions() { return mAudioOptions; }

	/**
	 * Only LANDSCAPE_SENSOR exists here; AndEngine's enum also has fixed and portrait
	 * orientations.
	 */
	public enum ScreenOrientation {
		LANDSCAPE_SENSOR
	}

}
