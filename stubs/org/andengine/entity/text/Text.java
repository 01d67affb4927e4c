// Stand-in for AndEngine: texto medido con su fuente (ancho de la línea mayor, alto por líneas).
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {

	private final IFont mFont;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	/**
	 * The character maximum is ignored here, while AndEngine throws OutOfCharactersException when
	 * the text has more characters than that.
	 */
	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		mFont = pFont;
		mTextOptions = pTextOptions;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		mText = pText;
		final String[] lineas = pText.toString().split("\n", -1);
		float ancho = 0;
		for (String l : lineas) {
			ancho = Math.max(ancho, mFont.medirTexto(l));
		}
		mWidth = ancho;
		mHeight = lineas.length * mFont.getLineHeight();
		centrar();
	}

	@Override
	protected String getTextoLista() {
		return " \"" + mText.toString().replace("\n", "\\n") + "\"";
	}

	public static class TextOptions {

		final HorizontalAlign mHorizontalAlign;

		public TextOptions(final HorizontalAlign pHorizontalAlign) {
			mHorizontalAlign = pHorizontalAlign;
		}

	}

}
