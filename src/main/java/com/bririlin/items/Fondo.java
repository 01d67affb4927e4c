package com.bririlin.items;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Fondo a pantalla completa: quien lo crea le da el tamaño de la pantalla y lo funde con modificadores.
 */
public class Fondo extends Sprite {

	public Fondo(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager v) {
		super(pX, pY, pTextureRegion, v);
	}
}
