/*
 * Creates the game's fonts once the game object is passed to iniciar; every field stays null until
 * then. Four of them come from the same OpenType file at sizes 90, 48, 30 and 72, and one comes
 * from a bitmap font file.
 */
package com.game.lastcard.juego.factory;

import android.graphics.Color;

import com.bririlin.Factory.Fuente;
import com.bririlin.engine2D.JuegoPrincipal;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.StrokeFont;

public class Fuentes extends Fuente{
	public StrokeFont normal;
	public Font puntos;
	public StrokeFont alert;
	public Font aviso;
	
	public BitmapFont test;

	@Override
	public void iniciar(final JuegoPrincipal juego){
		// White text with a black second colour; the border width grows with size, 3 here and 2
		// for the smaller bordered fonts.
		alert = crearFuenteBorde("fnt/FuguA.otf", 90, Color.argb(255, 255, 255, 255), Color.argb(255, 0, 0, 0), 3, juego);
		normal = crearFuenteBorde("fnt/FuguA.otf", 48, Color.argb(255, 255, 255, 255), Color.argb(255, 0, 0, 0), 2, juego);
		aviso = crearFuente("fnt/FuguA.otf", 30, Color.argb(255, 255, 255, 255), juego);
		test = crearFuenteBitmap("fnt/BitmapFont.fnt", juego);
		puntos = crearFuenteBorde("fnt/FuguA.otf", 72, Color.argb(255, 255, 255, 255),
				Color.argb(255, 0, 0, 0), 2, juego);
	}
}
