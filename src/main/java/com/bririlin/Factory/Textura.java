/*
 * Turns image assets into texture regions, each in its own atlas sized by the caller, with the
 * image placed at the top-left corner and the atlas loaded before the region is returned.
 * Subclasses implement iniciarTexturas to create their regions through these helpers, passing an
 * atlas size at least as large as the image.
 */
package com.bririlin.Factory;

import com.bririlin.engine2D.JuegoPrincipal;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class Textura {
	
	public abstract void iniciarTexturas(JuegoPrincipal contexto); 
	
	protected TextureRegion crearTextura(String textura, int size, JuegoPrincipal contexto) {
		// A single size gives a square atlas, so a size of 128 makes a 128 by 128 atlas.
		return crearTextura(textura, size, size, contexto);
	}
	
	protected TextureRegion crearTextura(String textura, int sizeX, int sizeY, JuegoPrincipal contexto) {
		BitmapTextureAtlas t = new BitmapTextureAtlas(contexto.getTextureManager(), sizeX, sizeY,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion tx = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				t, contexto, textura, 0, 0);
		t.load();
		return tx;
	}
	
	/**
	 * The image is cut into col by row equal tiles; for example a 256 by 128 image with col 4 and
	 * row 2 gives eight tiles of 64 by 64.
	 */
	protected TiledTextureRegion crearTexturaTiled(String textura, int sizeX, int sizeY, JuegoPrincipal contexto, int col, int row) {
		BitmapTextureAtlas t = new BitmapTextureAtlas(contexto.getTextureManager(), sizeX, sizeY,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion tx = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				t, contexto, textura, 0, 0, col, row);
		t.load();
		return tx;
	}
	
	/**
	 * Repeating texture options let the region wrap when drawn over an area larger than the image.
	 */
	protected TextureRegion crearTexturaRepetida(String textura, int sizeX, int sizeY, JuegoPrincipal contexto) {
		BitmapTextureAtlas t = new BitmapTextureAtlas(contexto.getTextureManager(), sizeX, sizeY,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		TextureRegion tx = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				t, contexto, textura, 0, 0);
		t.load();		
		return tx;
	}	
}
