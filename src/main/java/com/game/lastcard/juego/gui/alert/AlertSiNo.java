/*
 * Asks a yes/no question on top of AlertNormal, with two touch buttons 50 px on either side of
 * screen centre and 20 px below the text. It is never auto-out and has no listener. A tap on
 * either button vibrates for 50, calls that button's ITouch, then hides the alert. Each hook
 * handles the buttons first, then defers to AlertNormal for the text and icon.
 */
package com.game.lastcard.juego.gui.alert;

import javax.microedition.khronos.opengles.GL10;

import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.bririlin.interfaces.ITouch;
import com.bririlin.items.SpriteTouch;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class AlertSiNo extends AlertNormal implements ITouch {

	protected SpriteTouch si, no;
	protected ITouch touchSi;
	protected ITouch touchNo;

	public AlertSiNo(String texto, TextureRegion icono, PantallaJugar p,
			ITouch isi, ITouch ino) {
		super(texto, icono, false, p, null);

		// Runs after super, so txtAlert is already centred and its position can be used.
		this.si = new SpriteTouch(p.getJuego().getWidth() / 2 - 50,
				txtAlert.getY() + txtAlert.getHeight() + 20, p
						.getTx().si, this, p.getVb());

		this.no = new SpriteTouch(p.getJuego().getWidth() / 2 + 50,
				txtAlert.getY() + txtAlert.getHeight() + 20, p
						.getTx().no64, this, p.getVb());

		this.si.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.no.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.si.setZIndex(6000);
		this.no.setZIndex(6000);

		this.touchNo = ino;
		this.touchSi = isi;
	}

	@Override
	public void onEliminarAlert() {
		this.si.clearEntityModifiers();
		this.no.clearEntityModifiers();
		this.si.detachSelf();
		this.no.detachSelf();

		super.onEliminarAlert();
	}

	@Override
	public void onOcultarAlert() {
		this.si.clearEntityModifiers();
		this.no.clearEntityModifiers();
		// The buttons lose their touch areas when hiding starts, so a second tap cannot fire a
		// callback during the fade.
		p.getJuego().getEngine().getScene().unregisterTouchArea(si);
		p.getJuego().getEngine().getScene().unregisterTouchArea(no);

		this.si.registerEntityModifier(ModHelper.alertOut(null));
		this.no.registerEntityModifier(ModHelper.alertOut(null));

		super.onOcultarAlert();
	}

	@Override
	public void onMostrarAlert() {
		p.getJuego().getEngine().getScene().attachChild(this.si);
		p.getJuego().getEngine().getScene().attachChild(this.no);
		p.getJuego().getEngine().getScene().registerTouchArea(si);
		p.getJuego().getEngine().getScene().registerTouchArea(no);

		this.si.registerEntityModifier(ModHelper.alertNoOut());
		this.no.registerEntityModifier(ModHelper.alertNoOut());

		super.onMostrarAlert();
	}

	@Override
	public void onTouch(TouchEvent touch, SpriteTouch item) {
		// Buttons are matched by identity. Any other item goes to the base onTouch, which does
		// nothing here because there is no listener.
		if (item == si) {
			p.getJuego().vibrar(50);
			touchSi.onTouch(touch, item);
			ocultarAlert();
		} else if (item == no) {
			p.getJuego().vibrar(50);
			touchNo.onTouch(touch, item);
			ocultarAlert();
		} else {
			super.onTouch(touch, item);
		}
	}

}
