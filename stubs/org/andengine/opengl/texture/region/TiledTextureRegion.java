// Stand-in for AndEngine: región dividida en columnas y filas; mide una celda.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion {

	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final int pTileColumns, final int pTileRows, final String pRuta) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, pRuta);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	/**
	 * Always one equal cell; AndEngine returns the width of the current tile.
	 */
	@Override
	public float getWidth() { return super.getWidth() / mTileColumns; }

	@Override
	public float getHeight() { return super.getHeight() / mTileRows; }

}
