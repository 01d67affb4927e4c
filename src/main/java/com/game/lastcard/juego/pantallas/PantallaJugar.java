/*
 * Runs the in-game card table. It draws the shared discard pile, the player's hand, the face-down
 * deck and the glow that marks a pending drawn card, and maps touches, drags, swipes, double taps
 * and accelerometer tilt onto those sprites. When the screen is shown it rebuilds the pile and
 * hand from the activity's current match, sometimes from a stored earlier state first, and updates
 * the pile and background again after each play. A play is reported to the activity through
 * jugarCarta, and the screen stays locked until the activity calls onJugarCarta back. The hand
 * lists are emptied in ocultarPantalla, and mostrarPantalla fills them again.
 */
package com.game.lastcard.juego.pantallas;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.game.lastcard.Contexto;
import com.game.lastcard.JuegoActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.PartidaBean;
import com.game.lastcard.bean.TurnoJugador;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.gui.listas.adapter.PartidasAdapter;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.juego.factory.CartaFactory;
import com.game.lastcard.juego.factory.Fuentes;
import com.game.lastcard.juego.factory.Sonidos;
import com.game.lastcard.juego.factory.Texturas;
import com.game.lastcard.juego.gui.PrincipalGUI;
import com.game.lastcard.juego.gui.alert.Alert;
import com.game.lastcard.juego.gui.alert.AlertManager;
import com.game.lastcard.juego.gui.alert.AlertNormal;
import com.game.lastcard.juego.gui.alert.IAlertListener;
import com.game.lastcard.juego.sprites.Baraja;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.juego.sprites.CartaDestino;
import com.game.lastcard.juego.sprites.Fondos;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.bririlin.engine2D.Pantalla;
import com.bririlin.interfaces.IMoverObjeto;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PantallaJugar extends Pantalla{
	/*** ******************** Variables ********************* */
	/*** ***************************************************** */
	// Texturas
	protected Texturas tx = new Texturas();
	protected Fuentes ft = new Fuentes();

	public static final int ID = 1;
	public static final int RADIO_CENTRO = 100;
	
	// Lista destino de las cartas
	protected List<CartaDestino> destino = new ArrayList<CartaDestino>();
	
	// Monton de cartas lanzadas
	protected List<Carta> monton = new ArrayList<Carta>(6);
	
	// Baraja del jugador
	protected List<Carta> baraja = new ArrayList<Carta>(6);
	
	// Cartas nuevas
	protected List<Carta> nuevas = new ArrayList<Carta>(6);
	
	// Carta sujetada
	protected Carta seleccionada;
	
	// Mostrar todas las cata
	protected Carta todas;
	
	// Fondo
	protected Fondos fondos;
	protected boolean zoom = false;
	/**
	 * Rising counter for z-index, so each card the player starts dragging is drawn above every
	 * card dragged before it.
	 */
	protected int z = 1000;
	
	// INTERFAZ
	protected PrincipalGUI gui;
	
	// Centro
	protected Sprite centro;
	
	// Resplandor
	protected Sprite resplandor;
	protected GestureDetector gestos;
	
	protected boolean cambioColor = false;
	/**
	 * Set by jugarCarta when a card is thrown and cleared by onJugarCarta; while set, a double tap
	 * or a drag shows the "not your turn" alert instead of playing.
	 */
	protected boolean bloqueado = false;
	protected boolean sonido = false;
	/**
	 * Gates onAcelerometro; it is only turned on at the end of mostrarPantalla, once the hand
	 * exists.
	 */
	protected boolean sensor = false;
	
	/**
	 * When set, mostrarPantalla skips restoring the stored earlier match state; mostrarPantalla
	 * clears it again.
	 */
	protected boolean cambiando = false;
	/**
	 * Y of the previous move event, used to tell an upward drag (start moving the card) from a
	 * sideways slide (select the card).
	 */
	float lastY = 0;
	/**
	 * Offset added to Baraja.getMedio(baraja) to pick which hand card is centred; moverIzquierda
	 * and moverDerecha keep the sum inside 0..baraja.size()-1.
	 */
	int medio = 0;
	
	/**
	 * Set by a one-finger swipe so that the release which ends the swipe does not also leave zoom
	 * in onTocar.
	 */
	private boolean swipe = false;
	
	/*** ******************** Constructores ********************* */
	/*** ******************************************************* */
	public PantallaJugar(JuegoActivity juego) {
		// Replaces the default texture and font holders with the activity's shared ones, so every
		// sprite on this screen uses already loaded resources.
		super(juego);
		tx = juego.getTexturas();
		ft = (Fuentes) juego.getFuentes();
	}

	@Override
	public JuegoActivity getJuego() {
		return (JuegoActivity) juego;
	}
	
	@Override
	public int getID() {
		return ID;
	}
	
	public VertexBufferObjectManager getVb(){
		return getJuego().getVertexBufferObjectManager();
	}

	/*** ********************** Pantalla ************************ */
	/*** ******************************************************** */
	@Override
	protected void mostrarPantalla(Scene escena) {
		// Cleared alerts and a new background come first, because both branches below depend on
		// them, including the expulsion alert.
		fondos = new Fondos(this);
		AlertManager.clear();
		Partida pDao = getJuego().getPartidaDAO();
		boolean old = false;
		PartidaJSON pNew = null;
		
		// When the user is no longer a player of this match, no table is built: onExpulsado runs
		// after a one-second timer, and the rest of setup is skipped.
		if(!JugadorHelper.inPartida(Usuario.get().getCod(), getJuego().getPartida())){
			getJuego().getEngine().registerUpdateHandler(new TimerHandler(1f, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler){
					onExpulsado();
				}	
			}));
		}else{
			// A stored earlier state is used only when not switching matches and the DAO holds a
			// non-empty serialized value.
			if(!cambiando && pDao != null && pDao.oldValor != null && pDao.oldValor.length() > 0){
				PartidaJSON pOld = PartidasService.getPartidaFromString(pDao.oldValor);
				if(pOld != null){
					pNew = getJuego().getPartida();
					
					// The earlier state is shown only if it has the same round and the same number
					// of players as the current one; the newer state is kept in pNew so it can be
					// applied later as a normal update.
					if(pNew.getRonda() == pOld.getRonda() && pNew.getJugadores().size() == pOld.getJugadores().size()){
						getJuego().setPartida(pOld);
						old = true;
					}
				}
			}
			
			cambiando = false;
			// Todaslas cartas
			todas = new Carta(this);
			todas.setScale(0.6f);
			
			// Resplandor
			resplandor = new Sprite(-10, -10, tx.resplandor, getVb());
			resplandor.setVisible(false);
			resplandor.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			todas.attachChild(resplandor);
	
			escena.attachChild(todas);
			escena.registerTouchArea(todas);
			
			// Iniciamos la gui
			gui = new PrincipalGUI(this);
			// El cento
			centro = new Sprite(0, 0, tx.centro, getVb());
			juego.centrar(centro);
			centro.setVisible(false);
			escena.attachChild(centro);
			
			// Iniciamos la rotación del centro
			centro.registerEntityModifier(ModHelper.rotar(0));
			
			// Earlier-state path: draw the table as it was, then after one second hand the newer
			// state to onPeticion so the changes can be shown as they arrive; if it is then no
			// longer the player's turn, the draw glow is removed.
			if(old){
				// Actualizamos todo
				actualizarMonton(getJuego().getPartida(), null);
				actualizarBaraja(JugadorHelper.getMio(getJuego().getPartida()), getJuego().getPartida().getNuevas());
				// Reajustamos la baraja
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
				
				final PartidaJSON p = pNew;
				getJuego().getEngine().registerUpdateHandler(new TimerHandler(1f, new ITimerCallback(){
					@Override
					public void onTimePassed(TimerHandler pTimerHandler){
						getJuego().onPeticion(p, pDao);
						if(!JugadorHelper.isMiTurno(p) && resplandor.isVisible()){
							resplandor.clearEntityModifiers();
							resplandor.setVisible(false);
						}
					}
				}));
			}else{
				// Actualizamos todo
				actualizarMonton(getJuego().getPartida(), getJuego().getPartidaOld());
				// Normal path: the previous match state lets actualizarMonton create and animate
				// only the cards played since then.
				actualizarBaraja(JugadorHelper.getMio(getJuego().getPartida()), getJuego().getPartida().getNuevas());
	
				// Reajustamos la baraja
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
	
				// Errores de conexión, comprobar si esta conectado
				if(EstadoService.isComprobarConexion()){
					gui.errorConexion();
				}
				
				// Checkear algunas cosas al inicio
				if(monton.size() > 0 && JugadorHelper.isMiTurno(getJuego().getPartida()) && 
					!tieneCartas() && getJuego().getPartida().getNuevas().size() == 0 && !getJuego().getPartida().isFinalizada() && !getJuego().getPartida().isFinRonda()){
					// The player must pass on opening when it is their turn, the pile is not
					// empty, no hand card can go on the top card, no new cards are pending, and
					// the match and round are both still running; jugarCarta(null) sends that
					// pass.
					getJuego().jugarCarta(null);
					gui.stopCombo();
					gui.actualizarTurno(getJuego().getPartida(), true, null);
				}
				
				gui.saltarTurno(getJuego().getPartida());
				
				if(pDao != null){
					// Eliminamos el último que a salido
					if(pDao.salidos.length() > 0){
						// A non-empty list of players who left is passed to the GUI, and only then
						// is that departure shown.
						gui.onSalirJugador(pDao);
					}
					
					// Mostrar resumen
					if(pDao.isMostrarResumen(getJuego().getPartida())){
						gui.mostrarResumen(null, false);
					}
				}
				
				// Checkeamos si tenemos combo
				if(getJuego().getPartida().getCombo() > 0){
					gui.addCombo(getJuego().getPartida().getCombo());
				}
				
				gui.comprobarFinalizada(getJuego().getPartida());
			}
			
			// The unread message badge is set from the stored messages for this match id, whatever
			// path was taken above.
			int mensajesNoLeidos = Mensaje.getNoLeidosByPartida(getJuego().getPartida().getId());
			if(mensajesNoLeidos > 0){
				gui.getMensajes().addAviso(mensajesNoLeidos);
			}
			
			sonido = Contexto.getOpciones(getJuego()).isSonido();
			gui.setSonido(sonido, false);
		}
		
		// Input is unlocked, the status service is told to run, and tilt control is turned on only
		// after the table is built; the same happens in the expelled case.
		bloqueado = false;
		EstadoService.setEjecutar(true);
		sensor = true;
		
		getJuego().mostrarAnuncio();
	}
	
	public void mostrarResplandor(){
		// Sets up the glow for its entrance animation: deck back at 0.6 scale, glow at rotation 0,
		// four times scale and fully transparent, then animated by ModHelper.resplandor.
		todas.setScale(0.6f);
		resplandor.setRotation(0);
		resplandor.setScale(4);
		resplandor.setAlpha(0);
		resplandor.setVisible(true);
		resplandor.registerEntityModifier(ModHelper.resplandor(this));
	}
	
	public void onFinResplandor(){
		// Replaces the glow's entrance animation with the ModHelper.escala animation on both the
		// glow and the deck.
		resplandor.clearEntityModifiers();
		resplandor.registerEntityModifier(ModHelper.escala());
		todas.registerEntityModifier(ModHelper.escala());
	}

	/*** ********************** Juego ************************** */
	/*** ******************************************************* */
	public Entity getCentro(Carta c){
		// Target for a card flying to the pile: the card centred on screen, scaled to 0.7, and
		// turned by its own rotation plus Utils.getRnd(40) - 20, so stacked cards do not line up
		// exactly.
		Entity destino = new Entity(juego.getWidth()/2-c.getWidth()/2, juego.getHeight()/2-c.getHeight()/2);
		float ang = Utils.getRnd(40)-20;
		destino.setRotation(c.getRotation()+ang);
		destino.setScale(0.7f);
		return destino;
	}
	
	public void addMonton(TurnoJugador turno, float ini, float size) { 
		
		// Once the pile holds more than 20 cards the oldest one (index 0) is detached before
		// adding, so the pile keeps to 21 sprites.
		if (monton.size() > 0 && monton.size() > 20) {
			juego.dettachSafeTouch(monton.remove(0));
		}

		// Creamos la carta
		Carta cc = CartaFactory.getCarta(turno.getCarta().getTipo(), getVb());
		cc.setScale(0.7f);

		// La posiciono
		Entity pos = turno.getJugador().getPos(cc);
		cc.setPosition(pos); 
		cc.setRotation(pos.getRotation());

		cc.registerEntityModifier(ModHelper.posicionarCartaDelay(cc, getCentro(cc), ini, size)); 

		// La muevo al medio
		juego.getEngine().getScene().attachChild(cc);
		monton.add(cc);
	}

	public void actualizarMonton(PartidaJSON p, PartidaJSON pOld) {
		// Without an earlier state, every card in the last-played list is treated as new. With
		// one, only the moves made since then are new, at most the whole list.
		int offset = p.getBaraja().getUltimas().size();
		
		// Example: five last-played cards, 12 moves now and 10 before gives offset 2, so only
		// indices 3 and 4 are created below.
		if(pOld != null){
			offset = Math.min(offset, p.getMovimientos() - pOld.getMovimientos());
		}
		
		// Cards are created when an earlier state is given, or when there is none and the pile
		// sprite count differs from the last-played list; without an earlier state every listed
		// card is rebuilt, from index size - offset (which is 0) to the end.
		if (pOld != null || (pOld == null && monton.size() != p.getBaraja().getUltimas().size())) {
			// Debemos generar nuevas cartas
			for (int i = p.getBaraja().getUltimas().size() - offset; i < p.getBaraja().getUltimas().size(); i++) {
				CartaJSON c = p.getBaraja().getUltimas().get(i);

				// Creamos la carta
				Carta cc = CartaFactory.getCarta(c.getTipo(), getVb());
				cc.setScale(0.7f);

				// La posiciono
				// Si es prohibir muevo al 2
				long j = p.getTurno().getId();
				// Each card flies from the player before the current turn; a skip card instead
				// flies from two players before, since the skipped player sits in between.
				if(UnoHelper.isProhibir(cc.getId())){
					j = JugadorHelper.getAnterior(p, j).getId();
				}
				Entity pos = gui.getJugadorById(JugadorHelper.getAnterior(p, j).getId()).getPos(cc);
				cc.setPosition(pos); 
				cc.setRotation(pos.getRotation());

				cc.registerEntityModifier(ModHelper.posicionarCarta(cc, getCentro(cc)));

				// La muevo al medio
				juego.getEngine().getScene().attachChild(cc);
				monton.add(cc);
			}
		}

		// Si hay más del máximo eliminamos por arriba
		int s = monton.size();
		// Trims the oldest sprites until the pile is no longer than the last-played list; s is
		// read before the loop so that the removals do not shrink the bound. Example: seven
		// sprites against five listed cards removes two.
		for (int i = p.getBaraja().getUltimas().size(); i < s; i++) {
			juego.dettachSafeTouch(monton.remove(0));
		}
		
		// The background follows the new top card, or receives null when the pile is empty.
		fondos.cargarFondo(getUltima());
	}

	// Función que añade una nueva carta y la coloca a la izquierda debajo de todo
	private Carta addCarta(int tipo, int i) {
		// Hand cards are laid left to right along the bottom edge with a 10-pixel margin: x = 10 +
		// scaled width * i, so with a scaled width of 70 the card at i = 2 sits at x = 150.
		Carta cc = CartaFactory.getCarta(tipo, this);
		cc.setScale(0.7f);
		cc.setPosition(10 + cc.getWidthScaled() * i, (juego.getHeight() - cc.getHeightScaled()) - 10);
		juego.attach(cc);
		juego.getEngine().getScene().registerTouchArea(cc);
		return cc;
	}
	
	// Función que añade una nueva carta oculta sobre el mazo de todas
	public Carta addCarta(int tipo) {
		// Unlike the hand variant, the card starts hidden on the deck and is not registered for
		// touch, so callers show it and register it when it becomes playable.
		Carta cc = CartaFactory.getCarta(tipo, this);
		cc.setVisible(false);
		cc.setScale(0.7f);
		cc.setPosition(todas);
		juego.attach(cc);
		return cc;
	}
	
	public boolean tieneCarta(Carta ultima, Carta c){
		PartidaJSON p = getJuego().getPartida();
		// When the match is in the pass state the wider UnoHelper.tieneAll rule is applied,
		// otherwise UnoHelper.tiene.
		return p.isPasar() ? UnoHelper.tieneAll(ultima, c) : UnoHelper.tiene(ultima, c);
	}
	
	public void actualizarBaraja(JugadorJSON j, List<CartaJSON> nuevas) {

		// Only an empty hand is rebuilt, from the player's cards minus the newly drawn ones; the
		// drawn cards are added separately below so they can be animated or held back.
		if (baraja.size() == 0) {
			// Debemos generar nuevas cartas
			for (int i = 0; i < j.getCartas().size()-nuevas.size(); i++) {
				baraja.add(addCarta(j.getCartas().get(i).getTipo(), i));
			}
		}
		
		if (nuevas != null && nuevas.size() > 0) {
			
			// More than one drawn card means a forced draw: the turn is passed if the match and
			// round are still running and a move has been made, and every drawn card goes straight
			// into the hand, visible and touchable.
			if(nuevas.size() > 1){
				
				if(!getJuego().getPartida().isFinalizada() && !getJuego().getPartida().isFinRonda() && getJuego().getPartida().getMovimientos() > 0){
					getJuego().jugarCarta(null);
				}
				
				for (int i = 0; i < nuevas.size(); i++) {
					Carta c = addCarta(nuevas.get(i).getTipo());
					c.setVisible(true);
					baraja.add(c);
					juego.getEngine().getScene().registerTouchArea(c);
				}
				

				// Reajustamos la baraja
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
				gui.actualizarTurno(getJuego().getPartida(), true, null);
				gui.pararCombo();
			}else{
				// A single drawn card stays hidden on the deck in this.nuevas with the glow shown;
				// the player takes it by tapping the deck in onTocarCarta.
				if(sonido){
					getSd().todas.play();
				}
				
				
				
				Carta c = addCarta(nuevas.get(0).getTipo());
				this.nuevas.add(c);

				mostrarResplandor();
				
				// Called here to refresh each hand card's available mark; the returned flag is not
				// used.
				tieneCartas();
			}
		} else {
			tieneCartas();
		}
	}
	
	public Carta quitarNueva(){
		if(nuevas.size() > 0){
			// The glow stays on only if another drawn card is left after this removal.
			resplandor.setVisible(nuevas.size() > 1);
			return nuevas.remove(0);
		}
		return null;
	}
	
	public boolean tieneCartas(){
		boolean tiene = false;
		// Every hand card is marked available or not against the top card; with an empty pile
		// nothing is marked and false is returned.
		Carta ultima = getUltima();
		
		if(ultima != null){
			for(Carta c : baraja){
				if(!tieneCarta(ultima, c)){
					c.setDisponible(false, this);
				}else{
					c.setDisponible(true, this);
					tiene = true;
				}
			}
			
			return tiene;
		}
		
		return tiene;
	}
	
	public Carta getUltima(){
		return monton.size() > 0 ? monton.get(monton.size()-1) : null;
	}
	
	public Entity getEntidadPos(float x, float y, float rot, float escala){
		Entity pos = new Entity(x, y);
		pos.setRotation(rot);
		pos.setScale(escala);
		
		return pos;
	}
	
	/** Función que cambia la baraja de pulsar en el centro */
	public void cambiarBaraja(){
		// Only switches into zoom; leaving zoom happens on release in onTocar.
		if(!zoom){
			zoom = !zoom;
			Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
		}
	}
	
	public void onTocarCarta(TouchEvent touch, Carta c){
		// Dejamos `pasar el evento de touch
		if (juego.getGestos() != null) {
			// The gesture detector sees every touch first so that swipes, double taps and the like
			// are detected alongside the drag handling below.
			juego.getGestos().onSceneTouchEvent(juego.getEngine().getScene(), touch);
		}
		
		if (touch.isActionUp()) {
			// A release without a drag on a hand card switches the hand into zoom; a release while
			// dragging reads the moved object before cancelling the drag and passes it to
			// onFinMover.
			if (!juego.isMoviendoObjeto()) {
				// Cambiamos o seleccionamos la carta al soltar, si no se ha movido
				if (c != todas) {
					cambiarBaraja();
				}
			} else {
				IMoverObjeto m = (IMoverObjeto) juego.getObjetoMover();
				// Paramos el mover objeto
				juego.cancelarMoverObjeto();
				// Enviamos el objeto movido
				onFinMover(touch, m);
			}
		}
		
		if (touch.isActionMove()) {
			if (!juego.isMoviendoObjeto()) { 
				if (c != todas) {
					// An upward move of more than 20 pixels since the last move starts dragging
					// the card; the card is raised to the top z-index, and a playable card on the
					// player's turn gets the available animation.
					if(lastY-touch.getY() > 20){
						c.clearEntityModifiers();
						
						Carta ultima = getUltima();
						if(ultima != null && tieneCarta(ultima, c) && JugadorHelper.isMiTurno(getJuego().getPartida())){
							c.registerEntityModifier(ModHelper.disponible());	
						}
						
						c.setZIndex(z++);
						juego.getEngine().getScene().sortChildren();
						
						juego.moverObjeto(c, touch);
					}else{
						// Smaller or downward movement only moves the selection to the touched
						// card; comprobar true avoids re-selecting the same card.
						seleccionarCarta(c, true);
					}
				}
			} else { // Dejamos `pasar el evento de mover objeto
				juego.onSceneTouchEvent(juego.getEngine().getScene(), touch);
			}
			
			lastY = touch.getY();
		}
		
		if (touch.isActionDown()) {
			
			if(sonido){
				getSd().carta.play();
			}
			
			if (c != todas) {
				// Cambiamos de carta
				// Verificamos que la carta está
				if (baraja.indexOf(c) > -1) {
					seleccionarCarta(c, false);
				}
			} else {
				PartidaJSON p = getJuego().getPartida();
				if(JugadorHelper.isMiTurno(p) && nuevas != null){
					// Tapping the deck on the player's turn takes the single pending drawn card
					// into the hand; if it cannot go on the top card the turn is passed right
					// away. Either way the deck and glow animations are stopped and the card is
					// shown.
					if(nuevas.size() == 1){
						Carta cc = nuevas.remove(0);
						baraja.add(cc); 
					
						Carta ultima = getUltima();
						if(ultima != null && !tieneCarta(ultima, cc)){
							gui.actualizarTurno(getJuego().getPartida(), true, null);
							getJuego().jugarCarta(null);
							reajustarBaraja();						
						}else{
							reajustarBaraja();
						}
						
						juego.getEngine().getScene().registerTouchArea(cc);
						
						todas.clearEntityModifiers();
						todas.setScale(0.6f);
						resplandor.clearEntityModifiers();
						resplandor.setVisible(false);
						cc.setVisible(true);
					}
				}
			}
		}
	}
	
	public void reajustarBaraja(){
		// Reajustamos la baraja
		Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
	}

	public void seleccionarCarta(Carta c, boolean comprobar){
		// With comprobar false the card is selected again even if it is already the selected one,
		// which replays the sound.
		if (seleccionada != c || !comprobar) {
			// Seleccionamos la carta que vamos a mover
			seleccionada = c;

			// Reajustamos la baraja
			if (zoom) {
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
			}
			
			if(sonido){
				getSd().carta.stop();
				getSd().carta.play();
			}
		}	
	}
	
	/** Obtenemos el index desde la carta */
	public int getIndexFromCarta(Carta c) {
		// Only in zoom is the real position returned; otherwise, or if the card is not in the
		// hand, the result is baraja.size() + 1, past any valid index.
		if (zoom) {
			for (int i = 0; i < baraja.size(); i++) {
				if (baraja.get(i) == c) {
					return i;
				}
			}
		}

		return baraja.size() + 1;
	}
	
	public void onAlert(String texto){
		gui.mostrarAlertNo(texto);
	}
	
	@Override
	protected void ocultarPantalla(Scene escena) {
		// Sounds are only stopped when sound is enabled, because only then can they have been
		// started from this screen.
		if(sonido){
			getSd().combo.stop();
			
			if(getSd().ganar != null && getSd().ganar.isPlaying()){
				getSd().ganar.stop();
			}
			
			if(getSd().ganar2 != null && getSd().ganar2.isPlaying()){
				getSd().ganar2.stop();
			}
			
			if(getSd().perder != null && getSd().perder.isPlaying()){
				getSd().perder.stop();
			}
		}
		
		// Limpiamos y salimos
		juego.getEngine().getScene().clearTouchAreas();
		juego.getEngine().getScene().detachChildren();
		juego.getEngine().getScene().clearChildScene();

		// Limpiamos todo
		destino.clear();
		monton.clear();
		baraja.clear();
		nuevas.clear();
		// A game the player was removed from shows only the alert, without the interface.
		if(gui != null){
			gui.clear();
		}
	}
	
	/*** ********************** Eventos ************************ */
	/*** ******************************************************* */
	@Override
	public void onAcelerometro(AccelerationData acc) {
		try{
			if(sensor){
				// Tilting past 4 on the x axis moves the hand one card without vibration; the move
				// is posted to the update thread because it repositions scene entities, and any
				// failure is ignored.
				if (acc.getX() >= 4) {
					getJuego().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							moverIzquierda(1, false);
						}
					});
				}else if (acc.getX() <= -4) {
					getJuego().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							moverDerecha(1, false);
						}
					});
				}
			}
		}catch(Exception ex){}
	}
	
	@Override
	public void onUpdate(float tiempo) {
		
	}

	@Override
	public void onTocar(TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.isActionUp()){
			// Cambiamos de forma la baraja
			if(juego.getObjetoMover() == null && pSceneTouchEvent.getY() < (juego.getHeight()-tx.A0.getHeight()) && zoom && !swipe){
				zoom = !zoom;
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
			}
			
			// Reset on every release so only the release right after a swipe is skipped.
			swipe = false;
		}
	}
	
	@Override
	public void onReset() {
		
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e, TouchEvent evento) {
		// Iteremos sobre las cartas
		Rectangle r = new Rectangle(evento.getX(), evento.getY(), 5, 5, getVb());

		for (int i = baraja.size() - 1; i >= 0; i--) {
			Carta c = baraja.get(i);
			if (c.collidesWith(r)) {
				if(!bloqueado){
					jugarCarta(c);
				}else{
					onAlert(getJuego().getString(R.string.noTurno));
				}
				break;
			}
		}

		return false;
	}
	
	@Override
	public boolean onLongTap(MotionEvent e, TouchEvent evento) {
		return super.onLongTap(e, evento);
	}
	
	@Override
	public boolean onSingleTap(MotionEvent e, TouchEvent evento) {
		return super.onSingleTap(e, evento);
	}

	@Override
	public boolean onZoomIni(TouchEvent evento) {

		return super.onZoomIni(evento);
	}
	
	@Override
	public void onScrollPantalla() {
		
	}

	@Override
	public void onSeguirFin() {
		super.onSeguirFin();
	}

	@Override
	public void onSeguir() {
		super.onSeguir();
	}

	@Override
	public boolean onSwipeLeft(MotionEvent e) {
		// A multi-finger swipe switches to the previous match whose turn is the player's; a
		// single-finger swipe moves the hand by four cards.
		if(e.getPointerCount() > 1){
			irA(false);
		}else{
			//CAMBIAMOS DE CARTA
			moverIzquierda(4, true);
			
			swipe = true;
		}

		return false;
	}
	
	public void moverIzquierda(int c, boolean vibrar){
		try{		
			if(!getJuego().getPartida().isFinalizada() && !getJuego().getPartida().isFinRonda()){
				// The offset is stepped and undone if the centred index would drop below 0.
				// Example: getMedio 3, medio 0, c 4 gives -1, so medio goes back to 0 and the
				// phone vibrates for 50 ms if asked.
				medio -= c;
				if (Baraja.getMedio(baraja) + medio < 0) {
					medio += c;
					if(vibrar){
						juego.vibrar(50);
					}
				}
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
			}
		}catch(Exception ex){
			// If moving fails the accelerometer is switched off through the global context, so
			// tilt stops calling this method.
			Log.d("LastCard", "Error moviendo!!!");
			if(Contexto.getJuego() != null){
				Contexto.getJuego().getEngine().disableAccelerationSensor(Contexto.getJuego().getApplicationContext());
			}
		}
	}
	
	@Override
	public boolean onSwipeRight(MotionEvent e) {
		if(e.getPointerCount() > 1){
			irA(true);
		}else{
			//CAMBIAMOS DE CARTA
			moverDerecha(4, true);
			
			swipe = true;
		}
		
		return false;
	}
	
	public void irA(boolean siguiente){
		// Cycles through the matches listed under the player's-turn header, wrapping at both ends.
		// Example: three matches with the current one at index 2 go to index 0 when moving
		// forward. If the current match is not listed, forward goes to the last one and backward
		// to the first.
		PartidasAdapter datos = Contexto.getPartidas().getDatos();
		List<PartidaBean> partidas = datos.getItemsByCabecera(PartidasAdapter.TU_TURNO);
		
		if(partidas.size() > 0){
			int yo = -1;
			for(int i=0;i<partidas.size() && yo == -1;i++){
				if(partidas.get(i).getP().getId() == getJuego().getPartida().getId())
					yo = i;
			}
			
			if(yo == -1){// Nos vamos
				if(siguiente){
					getJuego().cambiar(partidas.get(partidas.size()-1).getP().getId(), true, false, true);
				}else{
					getJuego().cambiar(partidas.get(0).getP().getId(), true, false, true);
				}
			}else{
				if(siguiente){
					if(yo+1 == partidas.size()){
						yo = 0;
					}else{
						yo++;
					}
				}else{
					if(yo-1 < 0){
						yo = partidas.size() - 1;
					}else{
						yo--;
					}
				}
				
				getJuego().cambiar(partidas.get(yo).getP().getId(), true, false, true);
			}
		}
	}
	
	public void moverDerecha(int c, boolean vibrar){
		try{
			if(!getJuego().getPartida().isFinalizada() && !getJuego().getPartida().isFinRonda()){
				// Mirror of moverIzquierda with the upper bound: with six cards, getMedio 3, medio
				// 0 and c 4 the index would be 7, at least the size, so the step is undone.
				medio += c;
				if (Baraja.getMedio(baraja) + medio >= baraja.size()) {
					medio -= c;
					if(vibrar){
						juego.vibrar(50);
					}
				}
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
			}
		}catch(Exception ex){
			Log.d("LastCard", "Error moviendo!!!");
			if(Contexto.getJuego() != null){
				Contexto.getJuego().getEngine().disableAccelerationSensor(Contexto.getJuego().getApplicationContext());
			}
		}
	}
	
	public void moverBaraja(int valor){
		for (Carta c : baraja) {
			// Shifts every hand card horizontally by valor pixels without changing the selection
			// or the offset.
			c.setPosition(c.getX()+valor, c.getY());
		}
	}
	
	/*** ********************* Jugar Cartas ************************* */
	/*** ************************************************************ */
	public Texturas getTx() {
		return tx;
	}
	
	public Sonidos getSd(){
		return (Sonidos) juego.getSonidos();
	}
	
	public Fuentes getFt() {
		return ft;
	}

	public PrincipalGUI getGui() {
		return gui;
	}
	
	public void onJugarCarta(Carta c, boolean ok){
		// Called after the activity has handled a play; on failure the same match is loaded again
		// through cambiar, and in every case the screen is unlocked.
		if(!ok){
			getJuego().cambiar(getJuego().getPartida().getId(), true, true, true);
		}
		
		cambioColor = false;
		bloqueado = false;
	}
	
	public void jugarCarta(Carta c) {
		// A play is accepted only on the player's turn and while the GUI is not animating, and
		// with an empty pile any card is allowed.
		if (getJuego().getPartida().isTurno(Usuario.get().getCod()) && !gui.isAnimando()) {
			Carta ultima = getUltima();

			if (ultima == null || (ultima != null && tieneCarta(ultima, c))) {
				if (sonido) {
					getSd().lanzar.play();
				}
				
				// The screen stays locked from here until onJugarCarta, so no second card can be
				// played while this one is sent.
				bloqueado = true;

				// La quitamos de la baraja
				baraja.remove(c);
				
				//La añadimos al monton
				Carta cc = addCarta(c.getId());
				cc.setPosition(c);
				cc.setRotation(c.getRotation());
				cc.registerEntityModifier(ModHelper.posicionarCarta(c, getCentro(cc)));
				cc.setVisible(true);
				monton.add(cc);
				
				juego.dettachSafeTouch(c);

				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
				centro.setVisible(false);

				//No hay comodín
				if (!UnoHelper.isComodin(cc.getId())) {
					gui.actualizarTurno(getJuego().getPartida(), true, cc);	
					fondos.cargarFondo(cc);
					getJuego().jugarCarta(cc);
					
					if(UnoHelper.isMas(cc.getId())){
						gui.addCombo(cc.getId());
					}
					
					if(UnoHelper.isCambioSentido(cc.getId())){
						gui.cambiarSentido();
					}
					
					if(UnoHelper.isProhibir(cc.getId())){
						gui.getJugadorById(getJuego().getPartida().getTurno().getNext()).saltar(0.1f, 0.5f);
					}
				} else {
					// Si la carta es un comodin, mostramos los colores
					gui.mostrarSelecColor();
				}
			} else {
				onAlert(getJuego().getString(R.string.cartaIncorrecta)); 
				if (centro.isVisible()) {
					Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
					centro.setVisible(false);
				}
			}
		} else {
			onAlert(getJuego().getString(R.string.noTurno));
			if (centro.isVisible()) {
				Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
				centro.setVisible(false);
			}
		}
	}
	
	public void onSeleccionarColor(int color){
		// Creamos la carta con su transformación
		Carta comodin = monton.remove(monton.size()-1);
		Carta c = addCarta(UnoHelper.getColorComodin(comodin, color, getUltima()));
		monton.add(c);
		
		c.setPosition(comodin);
		c.setRotation(comodin.getRotation());
		c.setScale(comodin.getScaleX());
		c.setVisible(true);
		juego.dettachSafe(comodin);

		// Ahora le pasamos el turno a:
		gui.actualizarTurno(getJuego().getPartida(), true, c);

		// Cargamos el fondo
		fondos.cargarFondo(c);
		cambioColor = true;
		// Both the wild card and its coloured replacement are passed to the activity, and
		// cambioColor records that a colour was chosen.
		getJuego().jugarCarta(comodin, c);
		
		// Es una carta +? Almacenamos para combo
		if(UnoHelper.isMas(c.getId())){
			gui.addCombo(c.getId());
		}
		
		if(UnoHelper.isCambioSentido(c.getId())){
			gui.cambiarSentido();
		}
		
		if(UnoHelper.isProhibir(c.getId())){
			gui.getJugadorById(getJuego().getPartida().getTurno().getNext()).saltar(0.1f, 0.5f);
		}
	}
	
	/*** ******************** Menus/Alertas ********************* */
	/*** ******************************************************* */
	@Override
	public void onFinMover(TouchEvent pSceneTouchEvent, IMoverObjeto m) {
		Carta c = (Carta) m;
		// The z-index is reset and the card is played if the centre marker is visible, meaning it
		// was dropped over the centre; otherwise the hand is laid out again, which returns the
		// card to its slot.
		c.setZIndex(0);
		
		if (centro.isVisible()) {
			jugarCarta(c);
		} else {
			Baraja.reajustarBaraja(baraja, Baraja.getMedio(baraja) + medio, juego, zoom, this, seleccionada);
		}
	}

	@Override
	public void onMover(TouchEvent pSceneTouchEvent) {
		Carta c = (Carta) juego.getObjetoMover();

		if (c != null) {
			if(!bloqueado){
				// The centre marker shows only while the dragged card overlaps it and the card is
				// in the upper half of the screen; while locked, the alert is shown on every move
				// event.
				if (centro.collidesWith(c) && c.getY() < juego.getHeight()/2) {
					centro.setVisible(true);
				} else {
					centro.setVisible(false);
				}
			}else{
				onAlert(getJuego().getString(R.string.noTurno));
			}
		}
	}
	
	public List<Carta> getMonton() {
		return monton;
	}
	
	public Carta getTodas() {
		return todas;
	}
	
	public Fondos getFondos() {
		return fondos;
	}
	
	public List<Carta> getBaraja() {
		return baraja;
	}

	public boolean isSonido() {
		return sonido;
	}

	public void setSonido(boolean sonido) {
		this.sonido = sonido;
	}
	
	public boolean isSensor() {
		return sensor;
	}

	public void setSensor(boolean sensor) {
		this.sensor = sensor;
	}

	public void onExpulsado(){
		// Lo estamos, alerta y le dirigimos al menu debido a no poder estar en una partida
		AlertManager.addAlert(new AlertNormal(getJuego().getString(R.string.expulsadoPartida), getTx().salir, false, this,
			new IAlertListener() {
				@Override
				public void onTouch(Alert alert) {
					// Touching the alert only hides it; the cleanup runs in onOcultado once the
					// alert is gone.
					alert.ocultarAlert();
				}

				@Override
				public void onOcultado(Alert alert) {
					// Quitamos la partida
					PartidasService.getPartidas().remove(getJuego().getPartida());
					
					// Eliminamos sus mensajes
					Mensaje.deleteByPartida(getJuego().getPartida().getId());
					
					Partida pDao = getJuego().getPartidaDAO();
					
					if(pDao != null){
						pDao.delete();
					}
					
					// Nos vamos atras
					getJuego().runOnUiThread(new Runnable() {				
						@Override
						public void run() {
							getJuego().onBackPressed();
						}
					});
				}

				@Override
				public void onMostrar(Alert alert) {
					
				}
			}
		));
	}

	public boolean isCambiando() {
		return cambiando;
	}

	public void setCambiando(boolean cambiando) {
		this.cambiando = cambiando;
	}
}
