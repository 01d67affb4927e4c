// Stand-in for AndEngine: música (no suena).
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {

	public void seekTo(final int pMilliseconds) {
	}

}
