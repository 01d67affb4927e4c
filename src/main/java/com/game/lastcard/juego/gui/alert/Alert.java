/*
 * Base for on-screen alerts: a touchable backdrop sprite that is shown with an in-animation
 * (mostrarAlert), hidden with touches switched off (ocultarAlert) and finally detached
 * (eliminarAlert), each step run on the engine's update thread and each ending in a subclass hook
 * for its own entities. AlertManager keeps a queue so one alert shows at a time. Touches reach the
 * listener only once finFade has marked the alert as shown.
 */
package com.game.lastcard.juego.gui.alert;

import javax.microedition.khronos.opengles.GL10;

import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.bririlin.interfaces.ITouch;
import com.bririlin.items.SpriteTouch;

import org.andengine.input.touch.TouchEvent;

public abstract class Alert implements ITouch {

	/**
	 * Set true only by finFade and back to false on removal; it gates onTouch, so taps before
	 * finFade is called do nothing.
	 */
	protected boolean 			mostrado;
	protected boolean 			autoOut;
	private SpriteTouch 		alert;
	protected AlertManager		manager;
	protected IAlertListener 	listener;
	protected PantallaJugar 	p;

	public Alert(boolean autoOut, PantallaJugar p,
			IAlertListener listener) {
		// The backdrop passes its own touches to this object's onTouch.
		this.alert = new SpriteTouch(0, 0, p.getTx().alert, this, p
				.getJuego().getVertexBufferObjectManager());

		this.alert.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Sits below the 6000 z-index that AlertNormal gives its text and icon.
		this.alert.setZIndex(5000);
		this.listener = listener;
		this.autoOut = autoOut;
		this.p = p;
	}

	@Override
	public void onTouch(TouchEvent touch, SpriteTouch item) {
		if (listener != null && mostrado) {// es necesario no consumir cuando no
											// se muestra
			listener.onTouch(this);
		}
	}

	/**
	 * With evento true, AlertManager drops the head of its queue and shows the next one, so pass
	 * true only for the alert at the head; clear passes false and leaves the queue alone.
	 */
	public void eliminarAlert(final boolean evento) {
		p.getJuego().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				alert.clearEntityModifiers();
				alert.detachSelf();
				p.getJuego().getEngine().getScene().unregisterTouchArea(alert);
				mostrado = false;
				// Leaves the backdrop transparent for any later show.
				alert.setAlpha(0);
				if (evento) {
					AlertManager.onOcultado(Alert.this);
				}

				if (listener != null && evento) {
					listener.onOcultado(Alert.this);
				}
				onEliminarAlert();
			}
		});
	}

	/**
	 * The touch area is removed before the out-animation starts, so the backdrop cannot be tapped
	 * while it fades; the alert itself is handed to alertOut.
	 */
	public void ocultarAlert() {
		p.getJuego().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				p.getJuego().getEngine().getScene().unregisterTouchArea(alert);
				alert.clearEntityModifiers();

				alert.registerEntityModifier(ModHelper.alertOut(Alert.this));
				onOcultarAlert();
			}
		});
	}

	public void mostrarAlert() {
		p.getJuego().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				p.getJuego().getEngine().getScene().attachChild(alert);
				if (autoOut) {
					alert.registerEntityModifier(ModHelper.alert(Alert.this,
							alert));
				} else {
					alert.registerEntityModifier(ModHelper
							.alertNoOut(Alert.this));
				}
				// Registered here, but onTouch still forwards nothing until finFade sets mostrado.
				p.getJuego().getEngine().getScene().registerTouchArea(alert);

				if (listener != null) {
					listener.onMostrar(Alert.this);
				}

				onMostrarAlert();
			}
		});
	}

	/**
	 * Para los distintos tipos de alert que requieran informacion especial
	 */
	public abstract void onMostrarAlert();

	public abstract void onEliminarAlert();

	public abstract void onOcultarAlert();

	/**
	 * The only place mostrado becomes true.
	 */
	public void finFade() {
		mostrado = true;
	}

	public void clear() {
		eliminarAlert(false);
	}

	public boolean isMostrado() {
		return mostrado;
	}

	public SpriteTouch getAlert() {
		return alert;
	}

	public PantallaJugar getP() {
		return p;
	}

}
