// Stand-in for AndEngine: gestor de sonidos.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager {
}
