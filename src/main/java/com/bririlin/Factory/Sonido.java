/*
 * Loads sound effects and music from assets for a game object and controls the shared master
 * volume. iniciarSonido must run first, since it stores the game object that the loaders and
 * volume methods read; subclasses then fill in cargarSonidos using cargarSonido and cargarMusica.
 * Load failures are logged and yield null rather than throwing.
 */
package com.bririlin.Factory;

import android.util.Log;

import com.bririlin.engine2D.JuegoPrincipal;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public abstract class Sonido {
	protected JuegoPrincipal contexto;
	public static final float VOLUMEN = 100;

	public void iniciarSonido(JuegoPrincipal contexto) {
		this.contexto = contexto;
		contexto.getEngine().getSoundManager().setMasterVolume(VOLUMEN);
	}

	public abstract void cargarSonidos();

	protected Sound cargarSonido(String sonido) {
		Sound s = null;
		try {
			s = SoundFactory.createSoundFromAsset(contexto.getEngine().getSoundManager(), contexto, sonido);
		} catch (Exception e) {
			Log.e("Sonidos", "No se encuentra el sonido: " + e.getMessage(), e);
		}
		return s;
	}

	protected Music cargarMusica(String musica) {
		Music mus = null;
		try {
			mus = MusicFactory.createMusicFromAsset(contexto.getEngine().getMusicManager(), contexto, musica);
		} catch (Exception e) {
			Log.e("Sonidos", "No se encuentra la musica: " + e.getMessage(), e);
		}
		return mus;
	}

	public float getVolumen() {
		return contexto.getSoundManager().getMasterVolume();
	}

	public void setVolumen(float volumen) {
		contexto.getSoundManager().setMasterVolume(volumen);
	}
	
	/**
	 * Restarts the track from the beginning: a playing track is stopped and rewound, and an error
	 * there is only logged, so looping and playback are still attempted.
	 */
	public static void playMusica(Music m, boolean loop) {
		try {
			if (m.isPlaying()) {
				m.stop();
			}
			m.seekTo(0);
		} catch (Exception e) {
			Log.d("AndEngineQuark", "Error en play musica " + e.getMessage()); 
		}
		try {
			m.setLooping(loop);
			m.play();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
