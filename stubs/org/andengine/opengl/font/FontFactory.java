// Stand-in for AndEngine: fuentes de un asset de tipo de letra (el asset debe existir).
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pFontManager, pTexture, tipo(pAssetManager, pAssetPath), pSize, pAntiAlias, pColor);
	}

	public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		return new StrokeFont(pFontManager, pTexture, tipo(pAssetManager, pAssetPath), pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}

	/**
	 * A missing asset fails here with IllegalArgumentException, while AndEngine hands the path
	 * straight to Typeface.createFromAsset, which throws its own RuntimeException.
	 */
	private static Typeface tipo(final AssetManager pAssetManager, final String pAssetPath) {
		try {
			pAssetManager.open(pAssetPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("No se encuentra la fuente: " + pAssetPath, e);
		}
		return Typeface.createFromAsset(pAssetManager, pAssetPath);
	}

}
