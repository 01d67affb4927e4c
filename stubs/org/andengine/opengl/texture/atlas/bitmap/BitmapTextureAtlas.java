// Stand-in for AndEngine: atlas de textura de un tamaño dado.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

	private final int mWidth, mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }

	public int getHeight() { return mHeight; }

	/**
	 * Does nothing here; AndEngine's load registers the texture with its TextureManager.
	 */
	public void load() {
	}

}
