/*
 * Manages the play screen's coloured background and the rotating rays drawn behind the cards.
 * cargarFondo swaps the full-screen background when the colour of the given card differs from the
 * current one, fading the old background out and a new one in at z-index -10. cargarRayos rebuilds
 * eight rays fanned around the screen centre at z-index -1.
 */
package com.game.lastcard.juego.sprites;

import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.bririlin.items.Fondo;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class Fondos {
	private Fondo fondo;
	private List<Sprite> rayos = new ArrayList<Sprite>(8);
	/**
	 * Starts at -1 so the constructor's cargarFondo(null), which uses colour 0, always builds the
	 * first background.
	 */
	private int color = -1;
	private PantallaJugar pantalla;
	
	public Fondos(PantallaJugar pantalla){
		this.pantalla = pantalla;
		this.cargarFondo(null);
	}
	
	public void cargarFondo(Carta c){
		int col = 0;
		if(c != null){
			col = UnoHelper.getColor(c.getId());
		}
		
		// Same colour as the current background: nothing is rebuilt.
		if(color != col){
			color = col;
			if(fondo != null){
				fondo.registerEntityModifier(ModHelper.fadeOut(this));
			}
			// Colours outside the four cases keep the blue texture.
			TextureRegion t = pantalla.getTx().fondoAzul;
			switch(col){
			case UnoHelper.ROJO: t = pantalla.getTx().fondoRojo;break;
			case UnoHelper.AZUL: t = pantalla.getTx().fondoAzul;break;
			case UnoHelper.VERDE: t = pantalla.getTx().fondoVerde;break;
			case UnoHelper.AMARILLO: t = pantalla.getTx().fondoAmarillo;break;
			}
			fondo = new Fondo(0, 0, t, pantalla.getJuego().getVertexBufferObjectManager());
			fondo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			fondo.setAlpha(0);
			fondo.setWidth(pantalla.getJuego().getWidth());
			fondo.setHeight(pantalla.getJuego().getHeight());
			fondo.setZIndex(-10);
			
			fondo.registerEntityModifier(ModHelper.fadeIn());
			pantalla.getJuego().getEngine().getScene().attachChild(fondo);
			// Sorting applies the z-index, so the new background sits behind the other children.
			pantalla.getJuego().getEngine().getScene().sortChildren();
		}
	}
	
	public void cargarRayos(){
		for(Sprite s : rayos){
			pantalla.getJuego().dettachSafe(s);
		}
		rayos.clear();
		// Eight rays at 45-degree steps cover the full 360 degrees.
		for(int i=0;i<8;i++){
			Sprite nueva = new Sprite(pantalla.getJuego().getWidth()/2,
					(pantalla.getJuego().getHeight()/2) - (pantalla.getTx().rayoAzul.getHeight()/2),
					pantalla.getTx().rayoAzul, pantalla.getJuego().getVertexBufferObjectManager());
			nueva.setWidth(nueva.getWidth()+50);
			nueva.setPosition(nueva.getX(), (pantalla.getJuego().getHeight()/2) - (nueva.getHeightScaled()/2));
			// Rotation centre at the left edge, which sits at the screen centre, so each ray turns
			// around the middle of the screen.
			nueva.setRotationCenter(0, nueva.getRotationCenterY());
			nueva.setRotation(i*45);
			nueva.registerEntityModifier(ModHelper.rotar(nueva.getRotation()));
			nueva.setZIndex(-1);
			pantalla.getJuego().attach(nueva);
			rayos.add(nueva);
		}
	}
	
	public void eliminar(Sprite s){
		// The cast assumes the sprite's parent is a Scene; any other parent throws
		// ClassCastException.
		pantalla.getJuego().dettachSafe(s, (Scene) s.getParent());
	}
}
