/*
 * Holds the game's feature flags and resource ids, with defaults of music and sound on, fullscreen
 * and exit button on, and scroll, zoom, gestures and physics off. cargarOpciones copies the audio
 * flags into the engine options and, for scroll, zoom or gestures, installs the matching handler
 * on the game object, so the setters for those flags must be called before it to have any effect.
 * The remaining flags and ids are only stored and read back through the accessors.
 */
package com.bririlin.config;

import com.bririlin.engine2D.Gestos;
import com.bririlin.engine2D.JuegoPrincipal;

import org.andengine.engine.options.EngineOptions;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

public class Opciones {
	private boolean musica = true;
	private boolean sonido = true;
	private boolean scroll = false;
	private boolean zoom = false;
	private boolean gestos = false;
	private boolean fisicas = false;
	private boolean mostrarSalir = true;
	private boolean fullScreen = true;
	private int logoId = 0;
	private int fondoId = 0;

	public void cargarOpciones(EngineOptions options, JuegoPrincipal juego) {
		options.getAudioOptions().setNeedsSound(sonido);
		options.getAudioOptions().setNeedsMusic(musica);
		// Only enabled features get a handler; disabled ones leave whatever the game object
		// already has.
		if (scroll) {
			juego.setScroll(new SurfaceScrollDetector(juego));
		}
		if (zoom) {
			juego.iniciarZoom();
		}
		
		if (gestos) {
			juego.setGestos(new Gestos(juego));
		}
	}

	public boolean isMusica() {
		return musica;
	}

	public void setMusica(boolean musica) {
		this.musica = musica;
	}

	public boolean isSonido() {
		return sonido;
	}

	public void setSonido(boolean sonido) {
		this.sonido = sonido;
	}

	public boolean isScroll() {
		return scroll;
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	public boolean isZoom() {
		return zoom;
	}

	public void setZoom(boolean zoom) {
		this.zoom = zoom;
	}

	public boolean isGestos() {
		return gestos;
	}

	public void setGestos(boolean gestos) {
		this.gestos = gestos;
	}

	public int getLogoId() {
		return logoId;
	}

	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}

	public boolean isFisicas() {
		return fisicas;
	}

	public void setFisicas(boolean fisicas) {
		this.fisicas = fisicas;
	}

	public int getFondoId() {
		return fondoId;
	}

	public void setFondoId(int fondoId) {
		this.fondoId = fondoId;
	}

	public boolean isMostrarSalir() {
		return mostrarSalir;
	}

	public void setMostrarSalir(boolean mostrarSalir) {
		this.mostrarSalir = mostrarSalir;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
}
