// Stand-in for AndEngine: efecto de sonido (no suena).
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
}
