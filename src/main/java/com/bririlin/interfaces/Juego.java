/*
 * Operations a game supplies to the engine: loading, starting with options, reporting its loading
 * view and features, giving its first Pantalla, finishing setup and handling touches.
 */
package com.bririlin.interfaces;

import com.bririlin.config.Opciones;
import com.bririlin.engine2D.Pantalla;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public interface Juego {
	
	public void cargarFactory();
	
	public void iniciar(Opciones opciones);
	
	public int getCargandoView();
	
	public boolean tieneHUD();
	
	public boolean tienePuntuaciones();
	
	public Pantalla cargarPantallas();
	
	public void cargaCompleta(Scene escenaActual);
	
	public void onTocar(TouchEvent evento);

}
