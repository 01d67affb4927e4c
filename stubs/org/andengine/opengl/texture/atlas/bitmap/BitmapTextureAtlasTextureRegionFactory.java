// Stand-in for AndEngine: regiones de textura con el tamaño leído de la cabecera PNG del asset (que debe existir y caber en el atlas).
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] t = medir(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, t[0], t[1], pAssetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final int[] t = medir(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, t[0], t[1], pTileColumns, pTileRows, pAssetPath);
	}

	/**
	 * Takes the size from the PNG IHDR header and copies no pixels, so any other image format is
	 * rejected; AndEngine decodes any bitmap Android can read and prefixes its asset base path.
	 */
	private static int[] medir(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			final byte[] cabecera = new byte[16];
			in.readFully(cabecera);
			if (!"IHDR".equals(new String(cabecera, 12, 4, "US-ASCII"))) {
				throw new IllegalArgumentException("No es un PNG: " + pAssetPath);
			}
			final int w = in.readInt(), h = in.readInt();
			if (pX + w > pAtlas.getWidth() || pY + h > pAtlas.getHeight()) {
				throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: " + pAssetPath);
			}
			return new int[] { w, h };
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
	}

}
