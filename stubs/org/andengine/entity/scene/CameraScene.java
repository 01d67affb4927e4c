// Stand-in for AndEngine: escena en coordenadas de la cámara (no se mueve con ella), base de HUD y MenuScene.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {

	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mCamera == null) {
			return false;
		}
		mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		final boolean tratado = super.onSceneTouchEvent(pSceneTouchEvent);
		mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		return tratado;
	}

}
