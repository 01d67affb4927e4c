/*
 * Builds card sprites from a card id by using the id as an index into a shared, static list of
 * texture regions. iniciar must run before either getCarta overload, because the list starts
 * empty.
 */
package com.game.lastcard.juego.factory;

import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.juego.sprites.Carta;

import java.util.Vector;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CartaFactory {

	/**
	 * Position in this list is the card id, so entries 0 to 58 must keep the same order as the ids
	 * in UnoHelper.
	 */
	private static Vector<TextureRegion> cartas = new Vector<TextureRegion>();

	public static void iniciar(Texturas t){
		// Clearing first lets iniciar be called again without appending a second set, which would
		// leave duplicate regions after index 58.
		cartas.clear();

		cartas.add(t.R0);
		cartas.add(t.R1);
		cartas.add(t.R2);
		cartas.add(t.R3);
		cartas.add(t.R4);
		cartas.add(t.R5);
		cartas.add(t.R6);
		cartas.add(t.R7);
		cartas.add(t.R8);
		cartas.add(t.R9);

		cartas.add(t.A0);
		cartas.add(t.A1);
		cartas.add(t.A2);
		cartas.add(t.A3);
		cartas.add(t.A4);
		cartas.add(t.A5);
		cartas.add(t.A6);
		cartas.add(t.A7);
		cartas.add(t.A8);
		cartas.add(t.A9);

		cartas.add(t.V0);
		cartas.add(t.V1);
		cartas.add(t.V2);
		cartas.add(t.V3);
		cartas.add(t.V4);
		cartas.add(t.V5);
		cartas.add(t.V6);
		cartas.add(t.V7);
		cartas.add(t.V8);
		cartas.add(t.V9);

		cartas.add(t.Y0);
		cartas.add(t.Y1);
		cartas.add(t.Y2);
		cartas.add(t.Y3);
		cartas.add(t.Y4);
		cartas.add(t.Y5);
		cartas.add(t.Y6);
		cartas.add(t.Y7);
		cartas.add(t.Y8);
		cartas.add(t.Y9);
		//Especiales
		cartas.add(t.M2R);
		cartas.add(t.M2A);
		cartas.add(t.M2V);
		cartas.add(t.M2Y);
		cartas.add(t.M2C);
		cartas.add(t.M4R);
		cartas.add(t.M4A);
		cartas.add(t.M4V);
		cartas.add(t.M4Y);
		cartas.add(t.M4C);

		cartas.add(t.SR);
		cartas.add(t.SA);
		cartas.add(t.SV);
		cartas.add(t.SY);

		cartas.add(t.NOR);
		cartas.add(t.NOA);
		cartas.add(t.NOV);
		cartas.add(t.NOY);

		cartas.add(t.COM);

	}

	/**
	 * An id outside 0 to 58 makes Vector.get throw; for example, id 59 has no region.
	 */
	public static Carta getCarta(int carta,VertexBufferObjectManager vb){
		return new Carta(carta, cartas.get(carta), vb);	
	}
	
	public static Carta getCarta(int carta, PantallaJugar p){
		return new Carta(carta, cartas.get(carta), p);
	}
}
