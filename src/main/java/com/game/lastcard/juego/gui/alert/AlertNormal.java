/*
 * Shows a text message with an icon above it, on top of the base backdrop. The text is centred on
 * screen and the icon is centred on the text 10 px above it. Both sit at z-index 6000 and follow
 * the backdrop through the show, hide and remove hooks, using the same auto-out or no-out choice.
 * mostrarNormal queues an auto-out alert that hides when tapped and plays the alert sound on show
 * when sound is on.
 */
package com.game.lastcard.juego.gui.alert;

import javax.microedition.khronos.opengles.GL10;

import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

public class AlertNormal extends Alert {

	protected Text txtAlert;
	protected Sprite icono;

	public AlertNormal(String texto, TextureRegion icono, boolean autoOut,
			PantallaJugar p, IAlertListener listener) {
		super(autoOut, p, listener);

		// Reserves room for at most 200 characters of texto.
		this.txtAlert = new Text(0, 0, p.getFt().alert, texto, 200,
				new Text.TextOptions(HorizontalAlign.CENTER),
				p.getVb());
		p.getJuego().centrar(txtAlert);
		// Example: text at x=100, width 300, icon 64x64 gives icon x = 100+150-32 = 218; text at
		// y=200 gives icon y = 200-64-10 = 126.
		this.icono = new Sprite(txtAlert.getX() + txtAlert.getWidth() / 2
				- icono.getWidth() / 2,
				txtAlert.getY() - icono.getHeight() - 10, icono,
				p.getVb());

		this.txtAlert.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.icono.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txtAlert.setZIndex(6000);
		this.icono.setZIndex(txtAlert.getZIndex());
	}

	@Override
	public void onEliminarAlert() {
		this.txtAlert.clearEntityModifiers();
		this.icono.clearEntityModifiers();
		this.txtAlert.detachSelf();
		this.icono.detachSelf();
	}

	@Override
	public void onOcultarAlert() {
		this.icono.clearEntityModifiers();
		this.txtAlert.clearEntityModifiers();

		// Given null here, whereas the base class passes the alert itself to alertOut for the
		// backdrop.
		this.icono.registerEntityModifier(ModHelper.alertOut(null));
		this.txtAlert.registerEntityModifier(ModHelper.alertOut(null));
	}

	@Override
	public void onMostrarAlert() {
		p.getJuego().getEngine().getScene().attachChild(txtAlert);
		p.getJuego().getEngine().getScene().attachChild(icono);

		if (autoOut) {
			this.txtAlert.registerEntityModifier(ModHelper.alert(null,
					txtAlert));
			this.icono.registerEntityModifier(ModHelper.alert(null, icono));
		} else {
			this.txtAlert.registerEntityModifier(ModHelper.alertNoOut());
			this.icono.registerEntityModifier(ModHelper.alertNoOut());
		}
	}

	/**
	 * Through AlertManager, the alert appears at once only if the queue is empty; otherwise it
	 * waits until the alerts ahead of it are removed with an event.
	 */
	public static void mostrarNormal(String texto, TextureRegion icono,
			final PantallaJugar p) {
		AlertManager.addAlert(new AlertNormal(texto, icono, true, p,
				new IAlertListener() {

					@Override
					public void onTouch(Alert alert) {
						// A tap on the shown alert starts its out-animation.
						alert.ocultarAlert();
					}

					@Override
					public void onOcultado(Alert alert) {

					}

					@Override
					public void onMostrar(Alert alert) {
						if (p.isSonido()) {
							p.getSd().alert.play();
						}
					}
				}));
	}

	@Override
	public void clear() {
		eliminarAlert(false);
	}

	public Sprite getIcono() {
		return icono;
	}

	public Text getTxtAlert() {
		return txtAlert;
	}

}
