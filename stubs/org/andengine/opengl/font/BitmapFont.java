// Stand-in for AndEngine: fuente de mapa de bits en formato .fnt de texto (alto de línea y avance de cada carácter; sus páginas deben existir).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;

public class BitmapFont implements IFont {

	private static final Pattern VALOR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final Map<Integer, Float> mAvances = new HashMap<Integer, Float>();
	private float mLineHeight;

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		final String base = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		try (BufferedReader r = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			for (String linea; (linea = r.readLine()) != null;) {
				final Map<String, String> v = new HashMap<String, String>();
				for (Matcher m = VALOR.matcher(linea); m.find();) {
					v.put(m.group(1), m.group(2).replace("\"", ""));
				}
				if (linea.startsWith("common ")) {
					mLineHeight = Float.parseFloat(v.get("lineHeight"));
				} else if (linea.startsWith("page ")) {
					pAssetManager.open(base + v.get("file")).close();
				} else if (linea.startsWith("char ")) {
					mAvances.put(Integer.valueOf(v.get("id")), Float.valueOf(v.get("xadvance")));
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading BitmapFont. AssetPath: " + pAssetPath, e);
		}
	}

	/**
	 * Does nothing here, while AndEngine's load() loads the font's page textures.
	 */
	public void load() {
	}

	public float getLineHeight() { return mLineHeight; }

	public float medirTexto(final CharSequence pTexto) {
		float ancho = 0;
		for (int i = 0; i < pTexto.length(); i++) {
			final Float a = mAvances.get((int) pTexto.charAt(i));
			ancho += a == null ? 0 : a;
		}
		return ancho;
	}

}
