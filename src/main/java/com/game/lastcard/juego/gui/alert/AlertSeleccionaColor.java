/*
 * Shows a colour picker: four touchable swatches on a background panel, plus a prompt text. The
 * constructor lays out the swatches. On show, the panel and text are reset, attached and animated
 * in, and the swatches become children of the panel with touch areas. Tapping a swatch reports its
 * list index to PantallaJugar.onSeleccionarColor, animates everything out and hides the alert. It
 * is built with no listener and uses its own onTouch instead of the base one.
 */
package com.game.lastcard.juego.gui.alert;

import javax.microedition.khronos.opengles.GL10;

import com.game.lastcard.R;
import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.bririlin.items.SpriteTouch;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public class AlertSeleccionaColor extends Alert {

	protected List<SpriteTouch> scItems = new ArrayList<SpriteTouch>(4);
	protected Sprite fondoSeleColor;
	protected Text txtSeleColor;

	public AlertSeleccionaColor(PantallaJugar p) {
		// Not auto-out: the alert stays until a colour is picked.
		super(false, p, null);

		fondoSeleColor = new Sprite(p.getJuego().getWidth() / 2
				- p.getTx().fondoColor.getWidth() / 2, 0,
				p.getTx().fondoColor, p.getVb());
		fondoSeleColor.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Capacity equals the prompt's own length, so it holds that string and nothing longer.
		txtSeleColor = new Text(0, 0, p.getFt().alert, p
				.getJuego().getString(R.string.seleccionaColor),
				p.getJuego().getString(R.string.seleccionaColor).length(),
				new Text.TextOptions(HorizontalAlign.CENTER),
				p.getVb());

		txtSeleColor.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// List order fixes the index later reported: 0 SCRojo, 1 SCAzul, 2 SCVerde, 3 SCAmarillo.
		scItems.add(new SpriteTouch(0, 0, p.getTx().SCRojo,
				this, p.getVb()));
		scItems.add(new SpriteTouch(0, 0, p.getTx().SCAzul,
				this, p.getVb()));
		scItems.add(new SpriteTouch(0, 0, p.getTx().SCVerde,
				this, p.getVb()));
		scItems.add(new SpriteTouch(0, 0, p.getTx().SCAmarillo,
				this, p.getVb()));

		int i = 0;
		for (SpriteTouch s : scItems) {
			s.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			s.setAlpha(0);
			s.setRotation(0);
			s.setScale(1);
			s.clearEntityModifiers();
			// Swatches sit 15 px apart from x=30 and are centred vertically on the panel. Example:
			// width 64, i=2 gives x = 30 + 79*2 = 188.
			s.setPosition(30 + (s.getWidth() + 15) * i, fondoSeleColor
					.getHeight() / 2 - s.getHeight() / 2);
			i++;
		}

	}

	@Override
	public void onEliminarAlert() {

	}

	@Override
	public void onOcultarAlert() {

	}

	public void onMostrarAlert() {
		fondoSeleColor.setAlpha(0);
		txtSeleColor.setAlpha(0);
		fondoSeleColor.clearEntityModifiers();
		txtSeleColor.clearEntityModifiers();

		// The panel starts 10 px above the bottom edge; its animation is given the vertically
		// centred y and this starting y.
		fondoSeleColor.setPosition(fondoSeleColor.getX(), p.getJuego().getHeight()
				- fondoSeleColor.getHeight() - 10);

		txtSeleColor.setPosition(p.getJuego().getWidth() / 2
				- txtSeleColor.getWidth() / 2, p.getJuego().getHeight() / 2 - 100);

		p.getJuego().getEngine().getScene().attachChild(fondoSeleColor);
		p.getJuego().getEngine().getScene().attachChild(txtSeleColor);

		fondoSeleColor.registerEntityModifier(ModHelper.seleccionaColorIni(
				p, p.getJuego().getHeight() / 2 - fondoSeleColor.getHeight() / 2,
				fondoSeleColor.getY()));

		// The text animation is given its current y and a y just above the top edge.
		txtSeleColor.registerEntityModifier(ModHelper.seleccionaColorIniTxt(
				txtSeleColor.getY(), -txtSeleColor.getHeight()));

		// Attached to the panel, so swatch positions are relative to it and the swatches move with
		// it.
		for (SpriteTouch s : scItems) {
			fondoSeleColor.attachChild(s);
			s.registerEntityModifier(ModHelper.seleccionaColorItemIni());
			p.getJuego().getEngine().getScene().registerTouchArea(s);
		}
	}

	@Override
	public void onTouch(TouchEvent touch, SpriteTouch item) {
		// Touches are accepted only on a swatch and once the panel's top has risen above the
		// screen's middle, so touches during the slide-in or beside the swatches are ignored.
		if (scItems.contains(item) && fondoSeleColor.getY() < p.getJuego().getHeight() / 2) {
			if (p.isSonido()) {
				p.getSd().puntos.play();
			}

			fondoSeleColor.clearEntityModifiers();
			fondoSeleColor.registerEntityModifier(ModHelper.out(p));

			txtSeleColor.clearEntityModifiers();
			txtSeleColor.registerEntityModifier(ModHelper.out(p));

			// The index is 0 to 3, in the order the swatches were added.
			p.onSeleccionarColor(scItems.indexOf(item));

			// Every swatch loses its touch area, so a second tap cannot pick again; the chosen
			// swatch zooms out and the others fade.
			for (SpriteTouch s : scItems) {
				s.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				s.setAlpha(1);
				s.clearEntityModifiers();
				p.getJuego().getEngine().getScene().unregisterTouchArea(s);
				if (s != item) {
					s.registerEntityModifier(ModHelper.out(p));
				} else {
					s.registerEntityModifier(ModHelper.outZoom(p));
				}
			}

			ocultarAlert();
		}
	}

	/**
	 * Emptying the list makes onTouch's contains check fail for every item before the deferred
	 * removal runs.
	 */
	@Override
	public void clear() {
		scItems.clear();
		super.clear();
	}

}
