// Stand-in for AndEngine: región de textura; guarda la ruta de su asset.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {

	protected final ITexture mTexture;
	protected float mTextureX, mTextureY, mTextureWidth, mTextureHeight;
	private final String mRuta;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final String pRuta) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mRuta = pRuta;
	}

	/**
	 * Returns the raw stored width; AndEngine's region also applies its scale and rotation here.
	 */
	public float getWidth() { return mTextureWidth; }

	public float getHeight() { return mTextureHeight; }

	public void setTextureWidth(final float pTextureWidth) { mTextureWidth = pTextureWidth; }

	public void setTextureHeight(final float pTextureHeight) { mTextureHeight = pTextureHeight; }

	public String getRuta() { return mRuta; }

}
