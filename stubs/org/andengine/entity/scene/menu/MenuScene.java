// Stand-in for AndEngine: escena de menú sobre la cámara.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;

public class MenuScene extends CameraScene {

	public MenuScene(final Camera pCamera) {
		super(pCamera);
	}

}
