/*
 * Builds an end-of-round or end-of-match summary panel with one row per player (face, name,
 * points) and a closing line that says won, lost or which round ended. On show, the panel fades in
 * and is centred. A copy of the players is sorted with PuntosComparator, and the win or lose music
 * is swapped depending on whether the first player is the current user. The rows are then added as
 * children of the panel. It is never auto-out, and its hide and remove hooks do nothing.
 */
package com.game.lastcard.juego.gui.alert;

import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.helper.PuntosComparator;
import com.game.lastcard.juego.gui.PrincipalGUI;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.bririlin.Factory.Sonido;
import com.bririlin.items.SpriteTouch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;

public class AlertResumen extends Alert {

	protected List<SpriteTouch> scItems = new ArrayList<SpriteTouch>(4);
	protected Sprite resumen;
	protected Text txtSeleColor;

	protected PartidaJSON partida;

	public AlertResumen(PantallaJugar p, PartidaJSON partida,
			IAlertListener listener) {
		super(false, p, listener);

		this.resumen = new Sprite(0, 0, p.getTx().resumen,
				p.getVb());
		this.partida = partida;
	}

	@Override
	public void onEliminarAlert() {

	}

	@Override
	public void onOcultarAlert() {

	}

	public void onMostrarAlert() {
		PrincipalGUI.fadeIn(resumen);
		p.getJuego().centrar(resumen);
		this.p.getJuego().attach(resumen);
		
		// Sorts a copy, so the match's own player list keeps its order.
		List<JugadorJSON> jugadores=new ArrayList<JugadorJSON>(partida.getJugadores());

		Collections.sort(jugadores, new PuntosComparator());

		Text ganar;
		int i = 0; 
		boolean ganaste=false;
		if (jugadores.get(0).getId() == Usuario.get().getCod()) {// el primero
			// Music changes only when the losing track is playing: it stops and both winning
			// tracks start as music.
			if (p.isSonido() && p.getSd().perder.isPlaying()) {
				p.getSd().perder.stop();
				Sonido.playMusica(p.getSd().ganar, true);
				Sonido.playMusica(p.getSd().ganar2, true);
			}
			
			ganaste=true;
		}   
		
		// The reverse swap for a user who did not come first, again only when the winning track is
		// playing.
		if (p.isSonido() && jugadores.get(0).getId()!= Usuario.get().getCod()) {
			if(p.getSd().ganar.isPlaying()){
				p.getSd().ganar.stop();
				p.getSd().ganar2.stop();
				Sonido.playMusica(p.getSd().perder, true);	 
			}
		}

		for (JugadorJSON j : jugadores) {
			Text nombre = new Text(0, 0, p.getFt().test,
					JugadorHelper.getNombre(j.getId()).replaceAll("_", " "), 30,
					p.getJuego().getVertexBufferObjectManager());

			Text puntos = new Text(0, 0, p.getFt().test, String.valueOf(j.getPuntos()),
					30, p.getJuego().getVertexBufferObjectManager());
			
			TextureRegion tx=p.getTx().ganar;
			
			int separacion=0; 

			// Only the first row gets the winning face; later rows get the losing face and an
			// extra 10 px gap.
			if (i>0) {
				separacion=10;
				tx=p.getTx().perder;
			}

			Sprite cara = new Sprite(0, 0, tx,
					p.getVb());

			// Centres name, a 50 px gap and points on the panel. Example: panel 400 wide, name
			// 120, points 30 gives x = 200 - 100 = 100; row i=2 with text height 30 gives y =
			// 60+30+10 = 100.
			nombre.setPosition(resumen.getWidth() / 2 - (nombre.getWidth() + puntos.getWidth() + 50) / 2,
					(nombre.getHeight() * i) + 30+separacion);

			puntos.setPosition(nombre.getX() + nombre.getWidth() + 50,
					nombre.getY());
			
			// Scaled to a quarter from its top-left corner, then placed 10 px to the left of the
			// name.
			cara.setScaleCenter(0, 0);
			cara.setScale(0.25f);
			cara.setPosition(nombre.getX()-10-cara.getWidthScaled(), 
					nombre.getY());
			
			resumen.attachChild(nombre);
			resumen.attachChild(puntos);
			resumen.attachChild(cara);

			i++;
		}

		if (p.getJuego().getPartida().isFinalizada()) {
			if (ganaste) {
				ganar = new Text(0, 0, p.getFt().test, p.getJuego().getString(R.string.resumenGanaste), p.getVb());
			} else {
				ganar = new Text(0, 0, p.getFt().test, p.getJuego().getString(R.string.resumenPerdiste), p.getVb());
			}
		} else {// perdio la ronda pero continua con el resto
			PartidaJSON pa = p.getJuego().getPartida();
			// Round and isFinRonda are read together while holding the match's lock.
			synchronized (pa) {
				int ronda=pa.getRonda();
				
				// Unless isFinRonda is set, the number shown is one less than getRonda; for
				// example, round 3 shows 2.
				if(!pa.isFinRonda()){
					ronda--;
				}
				
				ganar = new Text(0, 0, p.getFt().test, p.getJuego().getString(R.string.finRonda) 
						+ronda, p.getVb());
			}
		}
		// Centred horizontally, 10 px above the bottom of the panel.
		ganar.setPosition(resumen.getWidth() / 2 - ganar.getWidth() / 2,
				resumen.getHeight() - ganar.getHeight() - 10);
		resumen.attachChild(ganar);
	}

}
