// Stand-in for AndEngine: gestor de música.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager {
}
