// Stand-in for AndEngine: capa fija sobre la cámara.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {

	public HUD() {
		super(null);
	}

}
