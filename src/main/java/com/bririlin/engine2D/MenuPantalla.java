/*
 * Base for an overlay menu that is shown on top of a Pantalla's current scene. Subclasses give an
 * id and fill the menu in cargarMenu. mostrar builds a new MenuScene on each call, so items are
 * loaded again every time.
 */
package com.bririlin.engine2D;

import java.util.HashMap;

import org.andengine.entity.scene.menu.MenuScene;

public abstract class MenuPantalla {
	
	private MenuScene escena;
	public Pantalla pantalla;
	
	public MenuPantalla(Pantalla p){
		this.pantalla=p;
	}
	
	public abstract int getId();
		
	public abstract void cargarMenu(MenuScene menu, HashMap<String, String> params);
	
	public void mostrar(boolean blur, HashMap<String, String> params){
		this.escena= new MenuScene(pantalla.getJuego().getEngine().getCamera());
		this.cargarMenu(escena, params);
		escena.setBackgroundEnabled(false);
		// The flags keep the parent scene drawn while its updates and touches are held back, and
		// the disabled background leaves it visible behind the menu.
		pantalla.getJuego().getEngine().getScene().setChildScene(escena,false,true, true);
	}
}
