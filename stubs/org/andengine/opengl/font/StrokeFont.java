// Stand-in for AndEngine: fuente con borde.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {

	/**
	 * Only stored here; AndEngine's StrokeFont paints this outline around each glyph.
	 */
	private final float mStrokeWidth;
	private final int mStrokeColor;

	public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
		mStrokeWidth = pStrokeWidth;
		mStrokeColor = pStrokeColor;
	}

}
