// Stand-in for AndEngine: fuente de un Typeface, medida con Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {

	protected final Paint mPaint = new Paint();
	private final float mLineHeight;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
		final Paint.FontMetrics fm = mPaint.getFontMetrics();
		final float alto = fm == null ? 0 : fm.descent - fm.ascent;
		mLineHeight = alto > 0 ? alto : pSize;
	}

	/**
	 * Does nothing here, while AndEngine's load() loads the font texture.
	 */
	public void load() {
	}

	public float getLineHeight() { return mLineHeight; }

	public float medirTexto(final CharSequence pTexto) {
		return mPaint.measureText(pTexto.toString());
	}

}
