/*
 * Sprite that passes each touch on its area to an optional ITouch listener, handing itself over as
 * the touched object. The shorter constructor passes a null listener, so that sprite reacts to
 * nothing but still reports every touch as handled.
 */
package com.bririlin.items;

import com.bririlin.interfaces.ITouch;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteTouch extends Sprite implements Scene.ITouchArea {

	protected ITouch touch;

	public SpriteTouch(float pX, float pY,
			TextureRegion pTextureRegion,
			VertexBufferObjectManager v) {
		this(pX, pY, pTextureRegion, null, v);
	}

	public SpriteTouch(float pX, float pY,
			TextureRegion pTextureRegion, ITouch touch,
			VertexBufferObjectManager v) {
		super(pX, pY, pTextureRegion, v);
		this.touch = touch;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (touch != null)
			touch.onTouch(pSceneTouchEvent, this);
		// Returns true whether or not a listener is set.
		return true;
	}
}
