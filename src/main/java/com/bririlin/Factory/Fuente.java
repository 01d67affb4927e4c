/*
 * Builds fonts for the game from asset files, each method taking the game object for its texture,
 * font and asset managers and returning a font that is already loaded. Vector and outlined fonts
 * each get their own 512 by 512 atlas, while bitmap fonts take their texture from the font
 * description file itself.
 */
package com.bririlin.Factory;

import com.bririlin.engine2D.JuegoPrincipal;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Fuente {
	
	public void iniciar(JuegoPrincipal contexo) {
	}
		
	protected Font crearFuente(String fuente, int size, int color, JuegoPrincipal contexto) {
		// Every call allocates a fresh atlas, so the glyphs for this font and size must fit within
		// 512 by 512 pixels.
		ITexture txFuente = new BitmapTextureAtlas(contexto.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font f = FontFactory.createFromAsset(contexto.getFontManager(), txFuente, contexto.getAssets(),
				fuente, size, true, color);
		f.load();
		return f;
	}

	protected StrokeFont crearFuenteBorde(String fuente, int size, int colorFondo, int colorBorde, int borde, JuegoPrincipal contexto) {
		ITexture txFuente = new BitmapTextureAtlas(contexto.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		StrokeFont f = FontFactory.createStrokeFromAsset(contexto.getFontManager(), txFuente, contexto.getAssets(),
				fuente, size, true, colorFondo, borde, colorBorde);
		f.load();
		return f;
	}
	
	protected BitmapFont crearFuenteBitmap(String fuente, JuegoPrincipal contexto) {
		BitmapFont f =  new BitmapFont(contexto.getTextureManager(), contexto.getAssets(), fuente);
		f.load();
		return f;
	}
}
