// Stand-in for AndEngine: crea músicas de assets (el asset debe existir).
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Music();
	}

}
