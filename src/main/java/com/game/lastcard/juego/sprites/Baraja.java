/*
 * Keeps the card sprites of one hand and lays them out as a fan. Cards are created face down and
 * attached to the game, either at the screen's shared pile position or copied from the hand's
 * middle card, and actualizarCartas grows or trims the list to match a server list.
 * reajustarBaraja places a middle card centred at the bottom and spreads the cards on each side by
 * a fixed step in x, y and rotation. Each card is animated there through ModHelper.posicionarCarta
 * unless the game is currently dragging it.
 */
package com.game.lastcard.juego.sprites;

import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.bririlin.engine2D.JuegoPrincipal;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;

public class Baraja {
	public static final int Y_OFFSET = 10;
	public static final int X_OFFSET = 20;
	public static final int X_Z_OFFSET = 60;
	public static final int Y_Z_OFFSET = 40;
	public static final int X_SEL = 10;
	public static final int ROT_OFFSET = 5;
	public static final float ESCALA_N = 0.7f;
	public static final float ESCALA_P = 0.6f;
	public static final float ESCALA_Z = 0.9f;
	
	/**
	 * Card sprites in hand order; after reajustarBaraja a card's index is also its z-index.
	 */
	private List<Carta> cartas;

	public Baraja(JugadorJSON j, PantallaJugar pantalla) {
		cartas = new ArrayList<Carta>(j.getCartas().size());
		
		for(CartaJSON c : j.getCartas()){
			nuevaCartaDorso(pantalla);
		}
	}
	
	public Baraja(List<Carta> cartas) {
		this.cartas = cartas;
	}

	/**
	 * Places a face-down card at the position and rotation of pantalla.getTodas(), at the small
	 * ESCALA_P scale, attaches it to the game and appends it; works on an empty hand.
	 */
	public Carta nuevaCartaDorso(PantallaJugar pantalla) {
		Carta nueva = new Carta(pantalla.getTx().dorso, pantalla.getJuego().getVertexBufferObjectManager());
		nueva.setPosition(pantalla.getTodas());
		nueva.setRotation(pantalla.getTodas().getRotation());
		nueva.setScale(ESCALA_P);
		pantalla.getJuego().attach(nueva);
		cartas.add(nueva);
		return nueva;
	}

	/**
	 * Copies position, rotation and scale from the current middle card so the new card starts
	 * inside the fan; the hand must not be empty, since getMedio returns -1 for an empty list.
	 */
	private Carta nuevaCarta(PantallaJugar pantalla) {
		Carta medio = cartas.get(getMedio(cartas));
		Carta nueva = new Carta(pantalla.getTx().dorso, pantalla.getJuego().getVertexBufferObjectManager());
		nueva.setPosition(medio);
		nueva.setRotation(medio.getRotation());
		nueva.setScale(medio.getScaleX(), medio.getScaleY());
		pantalla.getJuego().attach(nueva);
		cartas.add(nueva);
		return nueva;
	}

	public List<Carta> getCartas() {
		return cartas;
	}

	public void actualizarCartas(List<CartaJSON> cartasNue,PantallaJugar pantalla){
		if(cartasNue.size() > cartas.size()){
			// Adds one card per missing entry; only the first card of an empty hand comes from the
			// pile position, the rest copy the middle card.
			for(int i = cartas.size(); i < cartasNue.size();i++){
				if(cartas.size() > 0){
					nuevaCarta(pantalla);
				}
				else{
					nuevaCartaDorso(pantalla);
				}
			}
		}
		else if(cartasNue.size() < cartas.size()){
			for(int i = cartasNue.size(); i < cartas.size();i++){
				// Always removes the element at the new size: i-- undoes the loop's increment, so
				// with 5 cards and 3 wanted, index 3 is removed twice, leaving 3.
				Carta c = cartas.remove(i);
				i--;
				// Modifiers are cleared before detaching so no running animation keeps acting on a
				// removed card.
				c.clearEntityModifiers();
				pantalla.getJuego().dettachSafe(c);
			}
		}
	}

	/**
	 * Middle index, the lower of the two middles on even sizes: 5 cards give 2, 4 give 1, 1 gives
	 * 0 and 0 gives -1.
	 */
	public static int getMedio(List<Carta> baraja) {
		int medio = baraja.size() / 2;
		// impar
		if (baraja.size() % 2 != 0) {
			medio++;
		}
		medio = medio - 1;
		return medio;
	}

	public static void reajustarBaraja(List<Carta> baraja,
			JuegoPrincipal juego, boolean zoom, PantallaJugar pantalla,
			Carta notMover) {
		reajustarBaraja(baraja, getMedio(baraja), juego, zoom, pantalla,
				notMover);
	}

	public static void reajustarBaraja(List<Carta> baraja, int medio,
			JuegoPrincipal juego, boolean zoom, PantallaJugar pantalla,
			Carta notMover) {

		// Clamps medio into range; a value equal to the size passes this check and is caught
		// below, e.g. medio 4 with 4 cards becomes 3.
		if (medio > baraja.size()) {
			medio = baraja.size() - 1;
		}
		else if (medio < 0) {
			medio = 0;
		}

		if (baraja.size() > 0) {
			if (medio >= baraja.size()) {
				medio = baraja.size() - 1;
			}
			Entity destino;
			Carta nueva = baraja.get(medio);

			nueva.clearEntityModifiers();
			nueva.setAlpha(1);
			nueva.setZIndex(medio);
			float escala = ESCALA_N;
			float rot = 0;
			// y uses ESCALA_N before zoom changes escala, so the centre card's height above the
			// bottom does not depend on zoom; x uses the zoomed scale to centre it.
			float y = juego.getHeight() - (nueva.getHeight() * escala) - Y_OFFSET;
			if (zoom) {
				escala = ESCALA_Z;
			}
			destino = pantalla.getEntidadPos(
					(pantalla.getJuego().getWidth() / 2)
							- ((nueva.getWidth() * escala / 2)),
					y,
					rot, escala);

			int offYSel = 0;
			// Index of the selected card; cards after it are pushed right by X_Z_OFFSET and the
			// card at it is raised by Y_Z_OFFSET.
			int sel = pantalla.getIndexFromCarta(notMover);
			int paso = 0;
			int offXSel = 0;// offset por estar seleccionada
			
			for (int i = medio - 1; i >= 0; i--) {
				nueva = baraja.get(i);
				nueva.clearEntityModifiers();
				nueva.setAlpha(1);
				nueva.setZIndex(i);
				// Example with medio 3 and i 1: paso 2, so rotation is the centre's minus 10
				// degrees, y the centre's plus 20 and x the centre's minus 40; with zoom, y and
				// rotation stay at the centre's and the step becomes 30, giving minus 60.
				paso = medio - i;

				escala = ESCALA_N;
				int offYIni = Y_OFFSET;
				int offXIni = X_OFFSET;

				offXSel = 0;
				offYSel = 0;
				rot = destino.getRotation();
				rot = rot - (paso * ROT_OFFSET);
				y = destino.getY() + (paso * offYIni);

				// con zoom: sin desplazamiento en Y ni rotación
				if (zoom) {
					y = destino.getY();

					escala = ESCALA_Z;
					rot = 0;
					offXIni = offXIni + offXIni / 2;
				}

				if (i > sel) {// desplazar en X las posteriores a la seleccionada
					offXSel = X_Z_OFFSET;
				}
				
				if (i == sel) {
					offYSel = -Y_Z_OFFSET;
				}

				Entity pos = pantalla.getEntidadPos(
						destino.getX() - (paso * offXIni) + offXSel, y + offYSel, rot, escala);
				// A card being dragged gets no modifier, so the layout does not pull it away from
				// the touch; its old modifiers are still cleared above.
				if (juego.getObjetoMover() != nueva) {
					nueva.registerEntityModifier(ModHelper.posicionarCarta(nueva,
							pos));
				}
			}

			// Mirror of the loop above: rotation and x grow with the distance to the right of the
			// middle.
			for (int i = medio + 1; i < baraja.size(); i++) {
				nueva = baraja.get(i);
				nueva.clearEntityModifiers();
				nueva.setAlpha(1);
				nueva.setZIndex(i);
				paso = i - medio;

				escala = ESCALA_N;
				int offYIni = Y_OFFSET;
				int offXIni = X_OFFSET;
				
				offYSel = 0;//offset por estar seleccionada (en Y)
				offXSel = 0;
				rot = destino.getRotation();
				rot = rot + (paso * ROT_OFFSET);
				y = destino.getY() + (paso * offYIni);

				// con zoom: sin desplazamiento en Y ni rotación
				if (zoom) {
					y = destino.getY();
					escala = ESCALA_Z;
					rot = 0;

					offXIni = offXIni + offXIni / 2;
				}

				if (i > sel) {// desplazar en X las posteriores a la seleccionada
					offXSel = X_Z_OFFSET;
				}
				
				if (i == sel) {
					offYSel = -Y_Z_OFFSET;
				}

				Entity pos = pantalla.getEntidadPos(
						destino.getX() + (paso * offXIni) + offXSel, y + offYSel, rot, escala);
				if (juego.getObjetoMover() != nueva) {
					nueva.registerEntityModifier(ModHelper.posicionarCarta(nueva,
							pos));
				}
			}

			nueva = baraja.get(medio);

			// The centre card gets the same selection offsets as the others, except that it is
			// raised only when it is the selected card and zoom is on.
			if (nueva == notMover && zoom) {
				destino.setPosition(destino.getX(), destino.getY() - Y_Z_OFFSET);
			}
			else if(medio > sel){//si la seleccionada está antes del medio
				destino.setPosition(destino.getX() + X_Z_OFFSET, destino.getY());
			}
			
			if (juego.getObjetoMover() != nueva) {
				nueva.registerEntityModifier(ModHelper.posicionarCarta(nueva,
						destino));
			}
			pantalla.tieneCartas();
			// Re-sorting the scene makes the z-indexes set above take effect, so later cards draw
			// over earlier ones.
			juego.getEngine().getScene().sortChildren();
		}
	}
}
