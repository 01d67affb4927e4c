/*
 * Loads the game's audio when cargarSonidos is called: ten short sound effects and three longer
 * music tracks, all from the sonido asset folder. Fields stay null until that call, so playback
 * must come after it.
 */
package com.game.lastcard.juego.factory;

import com.bririlin.Factory.Sonido;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

public class Sonidos extends Sonido {

	public Sound alert;
	public Sound lanzar;
	public Sound puntos;
	public Sound carta;
	public Sound combo;
	public Sound comboFin;
	public Sound fin;
	public Sound todas;
	public Sound prohibir;
	public Sound sentido;	
	
	/**
	 * Longer win and lose tracks are held as Music, loaded through cargarMusica rather than
	 * cargarSonido.
	 */
	public Music ganar;
	public Music ganar2;
	public Music perder;

	@Override
	public void cargarSonidos() {
		carta = cargarSonido("sonido/carta.mp3");
		lanzar = cargarSonido("sonido/lanzar.mp3");
		combo = cargarSonido("sonido/combo.mp3");
		comboFin = cargarSonido("sonido/comboFin.mp3");
		alert = cargarSonido("sonido/alert.mp3");
		todas = cargarSonido("sonido/todas.mp3");
		fin= cargarSonido("sonido/fin.mp3");
		puntos = cargarSonido("sonido/puntos.mp3");
		prohibir = cargarSonido("sonido/prohibir.mp3");
		sentido = cargarSonido("sonido/sentido.mp3");
		
		ganar = cargarMusica("sonido/ganar.mp3");
		ganar2 = cargarMusica("sonido/ganar2.mp3");
		perder = cargarMusica("sonido/perder.mp3");
	}
	
	
}
