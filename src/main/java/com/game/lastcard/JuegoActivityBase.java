/*
 * Engine-facing base for the game activity. iniciar first runs the subclass's cargar, then sets
 * display options from the user's full-screen preference plus fixed flags. cargarPantallas builds
 * the single PantallaJugar and keeps it in pantallaJugar, and cargarFactory creates the texture,
 * font and sound factories. Score, HUD, touch, acceleration-accuracy and ad callbacks are left
 * empty.
 */
package com.game.lastcard;

import android.util.Log;

import com.game.lastcard.juego.factory.Fuentes;
import com.game.lastcard.juego.factory.Sonidos;
import com.game.lastcard.juego.factory.Texturas;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.bririlin.config.Opciones;
import com.bririlin.engine2D.JuegoAnuncio;
import com.bririlin.engine2D.Pantalla;

import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.touch.TouchEvent;

public abstract class JuegoActivityBase extends JuegoAnuncio {
	protected PantallaJugar pantallaJugar;

	public abstract void cargar();
	
	@Override
	public void iniciar(Opciones opciones) {
		// cargar runs before any option is set, so the subclass loads its match first.
		cargar();
		
		Log.d("LastCard", "Full: "+Contexto.getOpciones(this.getApplicationContext()).isFullScreen());
		
		opciones.setFullScreen(Contexto.getOpciones(this.getBaseContext()).isFullScreen());
		opciones.setScroll(false);
		opciones.setZoom(false);
		opciones.setGestos(true);
		opciones.setLogoId(R.drawable.logo);
		opciones.setFondoId(R.drawable.fondo0);
		opciones.setMostrarSalir(false);
		opciones.setSonido(true);
	}

	@Override
	public void cargaCompleta(Scene pS) {}

	@Override
	public boolean tienePuntuaciones() {
		return false;
	}

	@Override
	public void onTocar(TouchEvent pSceneTouchEvent) {}

	@Override
	public boolean tieneHUD() {
		return false;
	}

	@Override public Pantalla cargarPantallas() {		
		// The cast requires every concrete subclass to be a JuegoActivity; otherwise it throws
		// ClassCastException.
		PantallaJugar pJugar = new PantallaJugar((JuegoActivity)this);		
		pantallaJugar = pJugar;
		addPantalla(pJugar);
		
		return pJugar;		
    }
	
	@Override public void cargarFactory() {
		texturas = new Texturas();
		fuentes = new Fuentes();
		sonidos = new Sonidos();		
    }
	
	public Texturas getTexturas(){
		// This cast holds only after cargarFactory has stored a Texturas.
		return (Texturas)texturas;
	}
	
	public PantallaJugar getPantalla(){
		return pantallaJugar;
	}
	
	@Override public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
    }
	
	public void mostrarAnuncio() {
		// The ad view is started on the UI thread.
		runOnUiThread(new Runnable(){
            public void run() {
            	iniciarAnuncio("YOUR_ADMOB_PUBLISHER_ID", false);
            }
        });
	}

	@Override public void mostrarAnuncio(AdView anuncio) {
	}
	
	@Override public void ocultarAnuncio(AdView anuncio) {
	}
	
	@Override public void onRequest(AdRequest ar){
	}
}
