/*
 * Builds and runs the in-game overlay for a card match on an AndEngine scene. It seats the player
 * graphics, the turn marker and the direction indicator, and adds buttons for messages, events,
 * bug reports, sound and "next". onTurno compares an old and a new match snapshot and replays
 * every movement between them as timed throw, draw and skip animations. A delayed callback runs
 * once those animations have finished: it corrects the pile, the turn marker and the direction,
 * then shows skip alerts and the end-of-round alerts. The class also keeps the draw-combo counter
 * and its looping sound, and routes sprite touches through onTouch.
 */
package com.game.lastcard.juego.gui;

import android.opengl.GLES20;
import android.util.Log;

import com.game.lastcard.R;
import com.game.lastcard.bean.Opciones;
import com.game.lastcard.bean.TurnoJugador;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.gui.dialogos.EnviarError;
import com.game.lastcard.gui.dialogos.Eventos;
import com.game.lastcard.helper.IDelay;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.juego.factory.CartaFactory;
import com.game.lastcard.juego.gui.alert.Alert;
import com.game.lastcard.juego.gui.alert.AlertManager;
import com.game.lastcard.juego.gui.alert.AlertNormal;
import com.game.lastcard.juego.gui.alert.AlertResumen;
import com.game.lastcard.juego.gui.alert.AlertSeleccionaColor;
import com.game.lastcard.juego.gui.alert.IAlertListener;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.juego.sprites.Baraja;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.juego.sprites.JugadorGfx;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.CartaLanzadaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.bririlin.Factory.Sonido;
import com.bririlin.interfaces.ITouch;
import com.bririlin.items.SpriteTouch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

public class PrincipalGUI implements ITouch{
	/**
	 * Set while the shared connection-error alert is queued, so errorConexion adds it only once
	 * and noErrorConexion hides it only once.
	 */
	protected boolean errorConexion = false;
	protected boolean clickable = true;
	protected boolean seleccionaColor = false;
	/**
	 * Becomes true when the round summary is requested. mostrarResumen does nothing while it is
	 * set, and the next button's behaviour depends on it. clear resets it.
	 */
	protected boolean resumen = false;
	/**
	 * True while the looping combo sound should be playing. Muting leaves it set, so unmuting in
	 * onTouch can restart the loop.
	 */
	private boolean playCombo = false;
	/**
	 * Set at the start of onTurno and cleared at the end of its delayed callback, so it stays true
	 * while a replay is on screen.
	 */
	private boolean animando = false;
	/**
	 * Número al que llega el combo
	 */
	private int combo = 0;
	/**
	 * Floating "+N" texts that are still animating. Each one removes itself from this list when
	 * its animation ends.
	 */
	private List<Text> comboAnims = new ArrayList<Text>();
	
	/**
	 * Entry 0 is always the local player. The rest follow seat order after the local player, as
	 * built by posicionarJugadores, and getSentido relies on this order.
	 */
	protected List<JugadorGfx> jugadores;
	protected Text txtCombo;
	protected Text txtComboAnim;
	
	protected Sprite[] turnos;
	/**
	 *  Gráfico del turno
	 */
	protected Sprite turno;
	/**
	 *  Gráfico de fondo del turno
	 */
	protected Sprite turnoResp;
	/**
	 *  Turno del Jugador anterior
	 */
	protected Sprite lastTurno;
	
	protected Boton mensajes;
	protected Boton eventos;
	
	/**
	 * Saltar
	 */
	protected SpriteTouch saltar;
	
	/**
	 * Botón para activar o desactivar el sonido
	 */
	protected SpriteTouch sonido;
	
	/**
	 * Botón para pasar al siguiente mensaje de estados
	 */
	protected SpriteTouch next;
	
	protected Sprite sentido;
	
	protected SpriteTouch bug;
	
	private PantallaJugar p;
	protected Eventos eventosDlg;
	protected AlertNormal alertErrorConexion;
	protected Baraja b;
	/**
	 * posicionarJugadores must run before cambiarSentido, because getSentido reads the jugadores
	 * list that it fills.
	 */
	public PrincipalGUI(final PantallaJugar p){
		this.p = p;
		eventosDlg = new Eventos(p, p.getJuego().getEventos());
		
		posicionarJugadores();
		
		mensajes = new Boton(  0, 0, p.getTx().mensajes, this, p.getJuego(), p.getVb());
		p.getJuego().centrar(mensajes);
		// Moves the centred messages button right by the A0 texture height minus 20 and up by half
		// its own height. The events button is then placed 4 px below it.
		mensajes.setPosition(mensajes.getX()+p.getTx().A0.getHeight()-20, mensajes.getY()-mensajes.getHeight()/2);
		
		eventos = new Boton(  0, 0, p.getTx().eventos, this, p.getJuego(), p.getVb());
		eventos.setPosition(mensajes.getX(),mensajes.getY()+mensajes.getHeight()+4);
		
		bug = new SpriteTouch(5,5, p.getTx().bug, this, p.getVb());
		
		
		p.getJuego().attach(mensajes);
		p.getJuego().getEngine().getScene().registerTouchArea(mensajes);
		
		p.getJuego().attach(eventos);
		p.getJuego().getEngine().getScene().registerTouchArea(eventos);
		
		p.getJuego().attach(bug);
		p.getJuego().getEngine().getScene().registerTouchArea(bug);
		
		// Built once and reused by errorConexion and noErrorConexion. Its touch handler does
		// nothing, so only noErrorConexion hides it.
		alertErrorConexion = new AlertNormal(p.getJuego().getString(R.string.errorConexion), p.getTx().error, false, p, 
				 new IAlertListener() {
					
					@Override
					public void onTouch(Alert a) {
						
					}
					
					@Override
					public void onOcultado(Alert a) {
						
					}
					
					@Override
					public void onMostrar(Alert a) {
						if(p.isSonido())
							p.getSd().alert.play();
					}
				});
		
		// sentido is still null here, so this call creates the indicator rather than flipping it.
		cambiarSentido();
	}
	
	
	
	/**
	 * Replaces the sound sprite on each call, detaching the old one first, and places the new one
	 * 5 px from the top-right corner. onTouch reads this sprite's texture to learn whether sound
	 * is on, so the texture itself is the state. When guardar is set, the choice is also saved
	 * through Opciones.
	 */
	public void setSonido(boolean activo, boolean guardar){
		if(guardar)
			Opciones.setSonido(p.getJuego().getApplicationContext(), activo);
		
		if(sonido != null){
			p.getJuego().dettachSafeTouch(sonido);
		}
		
		TextureRegion tx = p.getTx().sonido;
		if(!activo)
			tx = p.getTx().noSonido;
		
		sonido = new SpriteTouch(p.getJuego().getWidth()-tx.getWidth()-5, 5, tx, this, p.getVb());
		p.getJuego().attach(sonido);
		p.getJuego().getEngine().getScene().registerTouchArea(sonido);
	}
	
	
	
	/**
	 * Resets the player list, the summary flag and the combo state. It does not detach any sprites
	 * from the scene.
	 */
	public void clear(){
		jugadores.clear();
		turnos = null;
		playCombo = false;
		resumen = false;
		comboAnims.clear();
	}
	/**
	 * Girar el sentido del juego
	 */
	public void cambiarSentido(){
		// On the first call, the texture comes from getSentido: sentidoA when true, sentidoB
		// otherwise. sentidoA spins with rotarNeg and sentidoB with rotar.
		if(sentido == null){
			boolean s = getSentido();
			TextureRegion tx = p.getTx().sentidoA;
			if(!s)
				tx = p.getTx().sentidoB;
			
			sentido = new Sprite(p.getJuego().getWidth()-90,p.getJuego().getHeight()-70, tx, p.getVb());
			if(s)
				sentido.registerEntityModifier(ModHelper.rotarNeg(1));
			else
				sentido.registerEntityModifier(ModHelper.rotar(1));
			
		}else{
			// Later calls give the old sprite the outZoom modifier and create a new one with the
			// other texture. The current texture, not getSentido, decides the flip here.
			sentido.registerEntityModifier(ModHelper.outZoom(p));
			
			TextureRegion tx = p.getTx().sentidoA;
			if(sentido.getTextureRegion() == p.getTx().sentidoA)
				tx = p.getTx().sentidoB;
			
			sentido = new Sprite(p.getJuego().getWidth()-90, p.getJuego().getHeight()-70, tx, p.getVb());
			
			if(sentido.getTextureRegion() == p.getTx().sentidoA)
				sentido.registerEntityModifier(ModHelper.rotarNeg(1));
			else
				sentido.registerEntityModifier(ModHelper.rotar(1));
			
			if(p.isSonido())
				p.getSd().sentido.play();
		}
		p.getJuego().centrar(sentido);
		// A z-index of -2 keeps the indicator under the turn marker sprites at -1. The
		// sortChildren call below is needed for the z-index to take effect.
		sentido.setZIndex(-2);
		sentido.setBlendFunction(GLES20.GL_SRC_ALPHA, 
    			GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sentido.setAlpha(0.6f);
		
		p.getJuego().getEngine().getScene().attachChild(sentido);
		
		p.getJuego().getEngine().getScene().sortChildren();
	}
	
	/**
	 * Obtener el sentido del juego
	 * @return <ul><h4>True</h4>Si el sentido del juego es el contrario a las manecillas del reloj
	 * <h4>False</h4>El sentido del juego son las manecillas del reloj</ul>
	 */
	public boolean getSentido(){
		// The last list entry is the seat just before the local player. Example: with four players
		// and the local index 1, the list is [1,2,3,0]; if player 0 is the local player's next,
		// play runs against list order and the result is true. With two players the only rival is
		// both first and last.
		boolean res = false;
		if(jugadores.get(jugadores.size()-1).getId() == JugadorHelper.getMio(p.getJuego().getPartida()).getNext())
			res = true;
		
		return res;
	}
	/**
	 * Reports a mismatch between the indicator texture and getSentido. It only applies with more
	 * than two players, because with two the next player is the same in both directions. The
	 * onTurno callback flips the indicator when this is true.
	 */
	public boolean isErrorSentido(){
		return (sentido != null) && jugadores.size() > 2 && ((sentido.getTextureRegion() == p.getTx().sentidoA && !getSentido()) ||
				(sentido.getTextureRegion() == p.getTx().sentidoB && getSentido()));
	}
	
	public void posicionarJugadores(){
		// This local p is the match snapshot and shadows the screen field, which is reached here
		// as this.p.
		PartidaJSON p = this.p.getJuego().getPartida();
		
		jugadores = new ArrayList<JugadorGfx>(p.getJugadores().size());
		
		// The local player always takes seat 3. Rivals are found by walking indices from yo+1 and
		// wrapping to 0 until the walk returns to yo. The continue on wrap skips the position
		// step.
		int yo = JugadorHelper.getIndexMio(p);
		jugadores.add(new JugadorGfx(this.p, JugadorHelper.getMio(p), 3,true));
		
		int i = yo + 1;
		int posicion = 1;
		int m = p.getJugadores().size();
		
		while(i != yo){
			if(i == p.getJugadores().size()){
				i = 0;
				continue;
			}
			
			// Seat choice by player count m: with 2 the rival takes seat 1; with 3 the rivals take
			// seats 0 and 2; with 4 they take seats 0, 1 and 2.
			if(posicion == 1){
				if(m == 2)
					jugadores.add(new JugadorGfx(this.p, p.getJugadores().get(i), 1, false));
				else if(m > 2){
						jugadores.add(new JugadorGfx(this.p, p.getJugadores().get(i), 0, false));
				}
			}else if(posicion == 2){				
				if(m == 3)
					jugadores.add(new JugadorGfx(this.p, p.getJugadores().get(i), 2, false));
				else if(m == 4)
					jugadores.add(new JugadorGfx(this.p, p.getJugadores().get(i), 1, false));
			}else if(posicion == 3){
				if(m == 4)
					jugadores.add(new JugadorGfx(this.p, p.getJugadores().get(i), 2, false));
			}
			posicion++;
			i++;
		}
		
		/*metemos los cartel de turnos*/
		for(JugadorGfx j : jugadores){
			this.p.getJuego().attach(j.getTurno());
			this.p.getJuego().attach(j.getNombre());
		}
		turno = new Sprite(0,0, this.p.getTx().turnoOK, this.p.getJuego().getVertexBufferObjectManager());
		turnoResp = new Sprite(0,0, this.p.getTx().turnoResp, this.p.getJuego().getVertexBufferObjectManager());
		
		turno.registerEntityModifier(ModHelper.disponibleSuave());
		
		turno.setZIndex(-1);
		turnoResp.setZIndex(-1);
		
		// Both sprites share z-index -1, so turnoResp is attached first to stay behind turno.
		this.p.getJuego().attach(turnoResp);
		this.p.getJuego().attach(turno);		
		
		actualizarTurno(p);
	}
	
	public JugadorGfx getJugadorByTurno(JugadorJSON turno){
		return getJugadorById(turno.getId());
	}
	
	/**
	 * Skips only when it is not the local player's turn. The timeout is multiplied by 3,600,000
	 * ms, so it is in hours: with a timeout of 24, more than 86,400,000 ms must have passed since
	 * getTiempo.
	 */
	public void saltarTurno(PartidaJSON p){		
		if(!JugadorHelper.isMiTurno(p)){			
			if(System.currentTimeMillis() - p.getTiempo() >  (p.getTimeOut()*3600000))
				getJugadorByTurno(p.getTurno()).saltarTurno();
		}
	}	
	
	/**
	 * Linear search that returns null when no seated graphic has the id. Callers dereference the
	 * result directly, so the id must belong to a seated player.
	 */
	public JugadorGfx getJugadorById(long id){
		for(JugadorGfx j : jugadores){
			if(j.getId() == id)
				return j;
		}
		return null;
	}
	
	/**
	 * Actualizar el gráfico del turno
	 * @param p Partida
	 */
	public void actualizarTurno(PartidaJSON p){
		actualizarTurno(p, false);
	}
	
	/**
	 * Actualizar el gráfico del turno
	 * @param p Partida
	 * @param simular Si es verdad simularemos que ha terminado la animación del turno de carta 
	 * (para cuando le robamos cartas a los rivales)
	 */
	public void actualizarTurno(PartidaJSON p, boolean simular){
		actualizarTurno(p, simular, null);
	}
	
	/**
	 * Actualizar el gráfico del turno
	 * @param p Partida
	 * @param simular Si es verdad simularemos que ha terminado la animación del turno de carta 
	 * (para cuando le robamos cartas a los rivales)
	 */
	public void actualizarTurno(PartidaJSON p, boolean simular, Carta c){
		// When simular is set, it predicts who plays after the current turn. With no card, that is
		// the next player; after a reverse card, the previous player; after a skip, the player two
		// ahead; after any other card, the next player. Otherwise it uses the turn stored in the
		// snapshot.
		JugadorGfx j;
		
		if(simular){
			if(c == null)
				j = getJugadorByTurno(JugadorHelper.getSiguiente(p, p.getTurno()));
			else if(UnoHelper.isCambioSentido(c.getId()))
				j = getJugadorByTurno(JugadorHelper.getAnterior(p, p.getTurno().getId()));
			else if(UnoHelper.isProhibir(c.getId()))
				j = getJugadorByTurno(JugadorHelper.getSiguiente2(p, p.getTurno())); 
			else
				j = getJugadorByTurno(JugadorHelper.getSiguiente(p, p.getTurno())); 
		}else
			j = getJugadorByTurno(p.getTurno());		
		
		setTurno(j);
	}
	
	public void setTurno(JugadorGfx j){
		// j.setTurno places the marker and returns a sprite; the next call makes that sprite
		// visible again.
		if(lastTurno != null)
			lastTurno.setVisible(true);
		lastTurno = j.setTurno(turno);
		
		turnoResp.setRotation(turno.getRotation());
		turnoResp.setScale(turno.getScaleX(), turno.getScaleY());
		turnoResp.setPosition(turno);
		
		// The backing sprite copies the marker's rotation, scale and position. Its pulse is
		// cleared and re-registered from the copied scale so that pulses don't stack.
		turnoResp.clearEntityModifiers();		
		turnoResp.registerEntityModifier(ModHelper.escalaResp(turnoResp.getScaleX(), turnoResp.getScaleY()));
	}
	/**
	 * Turnos animados
	 * @param p El nuevo estado del juego
	 * @param pOld El anterior estado del juego
	 */
	public void onTurno(final PartidaJSON p, PartidaJSON pOld, boolean fromJugarCarta){
		// The walk starts from the old snapshot's turn holder and advances one seat per movement.
		// The local variable sentido, which shadows the field, is the current direction and flips
		// on each reverse card.
		JugadorJSON jugador = pOld.getTurno();
		
		boolean sentido = true;
		
		List<TurnoJugador> turnos = new ArrayList<TurnoJugador>();
		
		// Counts ignored turns per player id, and the delayed callback turns the counts into
		// alerts. It is final because the callback reads it.
		final HashMap<Long, Integer> saltar = new HashMap<Long, Integer>();
		
		// The combo count restarts from the old snapshot's value.
		combo = pOld.getCombo();
		animando = true;
		
		if(this.saltar != null)
			this.p.getJuego().dettachSafeTouch(this.saltar);
		
		Log.d("LastCard", "************************"+pOld.getMovimientos()+"/"+p.getMovimientos()+" *********************************");
		
		// Going from movement 0 to movement 1 only animates the opening card, thrown by the old
		// turn holder.
		if(pOld.getMovimientos() == 0 && p.getMovimientos() == 1){
			CartaLanzadaJSON lanzada = getLanzada(p, pOld.getMovimientos());
			
			Log.d("LastCard", "Jugador "+ JugadorHelper.getNombre(jugador.getId()));
			Log.d("LastCard", "Lanzada "+ lanzada.getTipo());
			
			turnos.add(new TurnoJugador(getJugadorByTurno(jugador), lanzada, null));
		}else
			for(int i = pOld.getMovimientos(); i< p.getMovimientos() ;i++){
				
				// Cards drawn at movement i are the cards in the player's hand in the new snapshot
				// that are tagged with that movement. The card thrown at movement i is the newest
				// pile card with that movement.
				List<CartaJSON> robadas = getRobadas(getJugador(p, jugador), i);
				if(i == 0)
					robadas.clear();
				CartaLanzadaJSON lanzada = getLanzada(p, i);
				
				Log.d("LastCard", "*************************Turno "+i+" *********************************");
				Log.d("LastCard", "Jugador "+ JugadorHelper.getNombre(jugador.getId()));
				Log.d("LastCard", "Robadas " + robadas);
				
				if(lanzada != null)
					Log.d("LastCard", "Lanzada "+ lanzada.getTipo());
				
				if(robadas.size() > 0)
					turnos.add(new TurnoJugador(getJugadorByTurno(jugador), null, robadas));
				
				if(lanzada != null){
					// A card whose movement equals its origen, with origen above 0, becomes a
					// single entry that both throws and draws that card.
					if(lanzada.getMovimientos() == lanzada.getOrigen() && lanzada.getOrigen() > 0){
						Log.d("LastCard", "Lanzar y robar");
					List<CartaJSON> rl = new ArrayList<CartaJSON>(1);
					rl.add(lanzada);
					
					turnos.add(new TurnoJugador(getJugadorByTurno(jugador), lanzada, rl));
				}else
					turnos.add(new TurnoJugador(getJugadorByTurno(jugador), lanzada, null));
				}
				
				if(lanzada != null && UnoHelper.isCambioSentido(lanzada.getTipo())){
					if(sentido)
						sentido = false;
					else
						sentido = true;
					
					Log.d("LastCard", "Cambio de sentido!");
				}
				
				// A skip card adds an entry with neither a card nor draws for the seat after the
				// thrower, in the current direction, taken from the old snapshot.
				if(lanzada != null && UnoHelper.isProhibir(lanzada.getTipo())){
					JugadorJSON j;
					if(!sentido)
						j = JugadorHelper.getAnterior(pOld, jugador.getId());
					else
						j = JugadorHelper.getSiguiente(pOld, jugador);
					turnos.add(new TurnoJugador(getJugadorByTurno(j), null, null));
					Log.d("LastCard", "Prohibir!");
				}
				
				CartaLanzadaJSON ultima = getLanzada(p, i-1);
				
				// A movement with no throw and no draw counts as an ignored turn. When the
				// previous movement's card was a skip, it is not counted, because the skip entry
				// already shows it. Repeats raise the count: 1, then 2, and so on.
				if(lanzada == null && robadas.size() == 0){
					if(ultima == null || (ultima != null && !UnoHelper.isProhibir(ultima.getTipo()))){						
						/*aqui hemos ignorado el turno*/
						Integer n = saltar.remove(jugador.getId());
						Integer veces;
						if(n == null)
							veces = 1;
						else
							veces = n+1;
						saltar.put(jugador.getId(), veces);
					}
				}
				
				if(!sentido)
					jugador = JugadorHelper.getAnterior(pOld, jugador.getId());
				else
					jugador = JugadorHelper.getSiguiente(pOld, jugador);
				
				Log.d("LastCard", "*************************Fin Turno "+i+" *********************************");
			}
		
		// At the end of a round or match, if the local player has no cards left, the player after
		// them in the final direction has any cards tagged with the final movement number animated
		// as a draw.
		if(p.isFinalizada() || p.isFinRonda()){
			JugadorJSON yo = JugadorHelper.getMio(p);
			
			if(yo.getCartas().size() == 0){
				JugadorJSON j;
				if(!sentido)
					j = JugadorHelper.getAnterior(p, yo.getId());
				else
					j = JugadorHelper.getSiguiente(p, yo);
				
				List<CartaJSON> robadas = getRobadas(getJugador(p, j), p.getMovimientos());
				
				if(robadas.size() > 0)
					turnos.add(new TurnoJugador(getJugadorByTurno(j), null, robadas));
				
			}
				
		}
		
		// Each animation gets a slot of length size. With fewer than 4 entries the slot is 1;
		// otherwise it is 2/n, so the total stays near 2. Example: 5 entries give 0.4 each,
		// starting at 0.4, 0.8 and up to 2.0. ini grows before each start, so the first one starts
		// at size, not 0.
		float size, ini = 0;
		
		if(turnos.size() > 0){
			
			if(turnos.size() <4)
				size = 1;
			else
				size = 2f/turnos.size();
			
			for(TurnoJugador t : turnos){
				// The local player's own entries are skipped when fromJugarCarta is set and do not
				// use up a slot. A throw-and-draw entry gets half a slot for its draw.
				if(t.getJugador().getId() != Usuario.get().getCod() || (t.getJugador().getId() == Usuario.get().getCod() && !fromJugarCarta)){
					
					
					ini+=size;
					
					if(t.getCarta() != null){
						if(t.getRobar() == 0)
							t.getJugador().lanzarCarta(t, ini, size);
						else{
							t.getJugador().robarCartas(t, ini, size/2);							
						}															
					}else
						if(t.getRobar() > 0)
							t.getJugador().robarCartas(t, ini, size);
						else if(!fromJugarCarta)
							/*Acaba de saltar el turno*/							
							t.getJugador().saltar(ini, size);
				}
			}
			
			// One more slot later, every rival's hand is refreshed from the new snapshot. The
			// player the walk stopped on is left out, unless the round or match is over.
			ini+= size;
			
			for(JugadorJSON jj: p.getJugadores()){
				if(jj.getId() != Usuario.get().getCod() && (jugador.getId() != jj.getId() || p.isFinRonda() || p.isFinalizada()))					
					getJugadorByTurno(jj).actualizarBaraja(ini, jj);
			}
		}		
		
		
		JugadorGfx yo = getJugadorById(Usuario.get().getCod());
		
		
		
		// Clearing first cancels any delay still pending on this entity from an earlier onTurno,
		// so only the newest callback runs and clears animando.
		yo.getNombre().clearEntityModifiers();
		
		// When nothing was queued, ini is 0 and the callback runs without waiting. Its order is:
		// pile check, direction fix, turn marker, deck refresh, skip alerts, end check, and last
		// the animando flag.
		yo.getNombre().registerEntityModifier(ModHelper.delay(ini, new IDelay(){

			@Override
			public void onDelay(IEntity item) {				
				saltarTurno(p);
				comprobarMonton(p);
														
				if(isErrorSentido()){
					Log.d("LastCard", "Error sentido!!!!");
					cambiarSentido();
				}
				
				actualizarTurno(p);
				
				if(PrincipalGUI.this.p.getBaraja().size() > 0)
					PrincipalGUI.this.p.actualizarBaraja(p.getTurno(), p.getNuevas());
								
				if(saltar.size() > 0){					
					for(Map.Entry<Long, Integer> e : saltar.entrySet()){
						String texto;
						
						if(e.getKey() == Usuario.get().getCod())
							texto = PrincipalGUI.this.p.getJuego().getString(R.string.saltadoYo);
						else
							texto = JugadorHelper.getNombre(e.getKey())+PrincipalGUI.this.p.getJuego().getString(R.string.saltadoOtro);
						
						// Picks the plural or singular text from the count, for example "2" with
						// saltadoMas and "1" with saltado1.
						if(e.getValue() > 1)
							texto+="\n"+e.getValue()+" "+PrincipalGUI.this.p.getJuego().getString(R.string.saltadoMas);
						else
							texto+="\n"+e.getValue()+" "+PrincipalGUI.this.p.getJuego().getString(R.string.saltado1);
						AlertNormal.mostrarNormal(texto, PrincipalGUI.this.p.getTx().saltarTurno, PrincipalGUI.this.p);
					}
				}
				
				
				comprobarFinalizada(p);
				
				animando = false;
			}}));
		
	}

	/**
	 * Compares the server's top card type with the id of the newest local pile sprite, and only
	 * when both piles are non-empty. On a mismatch it adds the correct card at the centre, scaled
	 * to 0.7 with the old top card's rotation. Once the pile holds more than 20 sprites, the
	 * oldest is detached first.
	 */
	public void comprobarMonton(PartidaJSON p){
		if(p.getBaraja().getUltimas().size() > 0){
			List<Carta> monton = this.p.getMonton();
			if(monton.size() > 0){
				CartaLanzadaJSON ultima = p.getBaraja().getUltimas().get(p.getBaraja().getUltimas().size()-1);
				Carta ultimaMonton = monton.get(monton.size()-1);				
				
				if(ultimaMonton.getId() != ultima.getTipo()){
					/*Ha habido un error!*/
					if(this.p.getMonton().size() > 0 && this.p.getMonton().size() > 20){
						this.p.getJuego().dettachSafeTouch(this.p.getMonton().remove(0));
					}
					
					Carta cc = CartaFactory.getCarta(ultima.getTipo(), this.p.getVb());
					cc.setBlendFunction(GLES20.GL_SRC_ALPHA, 
			    			GLES20.GL_ONE_MINUS_SRC_ALPHA);
					cc.setScale(0.7f);
					cc.setPosition(this.p.getCentro(cc));
					cc.setRotation(ultimaMonton.getRotation());
					
					this.p.getJuego().getEngine().getScene().attachChild(cc);
					this.p.getMonton().add(cc);
					
					Log.d("LastCard", "!!!!!Error comprobar monton");
				}
			}
		}
	}
	
	public void actualizarBarajaJugadores(float ini ,PartidaJSON p){
		
	}
	
	/**
	 * Obtener el jugador con la baraja local
	 * @param p Partida
	 * @param j Jugador a buscar
	 * @return Si se encuentra, el jugador con su baraja, sino null
	 */
	public JugadorJSON getJugador(PartidaJSON p, JugadorJSON j){
		for(JugadorJSON jj: p.getJugadores()){
			if(jj.getId() == j.getId())
				return jj;
		}
		return null;
	}
	/**
	 * Obtener las cartas robadas en un turno
	 * @param j Jugador con las cartas a buscar
	 * @param movimiento Movimiento del juego a buscar (coincide con el turno)
	 * @return La lista de cartas robadas
	 */
	public List<CartaJSON> getRobadas(JugadorJSON j, int movimiento){
		List<CartaJSON> res = new ArrayList<CartaJSON>();
		if(movimiento > 0){
			for(CartaJSON c : j.getCartas())
				if(c.getMovimientos() == movimiento)
					res.add(c);			
			return res;
		}else
			return res;
	}
	
	public List<CartaJSON> getCartasRobadas(JugadorJSON j, int movimiento){
		List<CartaJSON> res = new ArrayList<CartaJSON>();
		
		for(CartaJSON c : j.getCartas())
			if(c.getMovimientos() == movimiento)
				res.add(c);
		
		return res;
	}
	
	/**
	 * Obtener la carta lanzada en un turno (si hay)
	 * @param p Partida
	 * @param movimiento Movimiento del juego (coincide con el turno)
	 * @return Si hay carta lanzada, sino null
	 */
	public CartaLanzadaJSON getLanzada(PartidaJSON p, int movimiento){
		CartaLanzadaJSON c;
		
		for(int i = p.getBaraja().getUltimas().size()-1; i >=0 ;i--){
			c = p.getBaraja().getUltimas().get(i);
			if(c.getMovimientos() == movimiento)
				return c;
		}
		
		return null;
	}
	/**
	 * Cartas a robar de una carta no comodín
	 * @param c Carta Local
	 * @return El nº de cartas a robar (1|2|4)
	 */
	public int getRobar(CartaJSON c){
		// Example: a +2 gives 2, a +4 gives 4, and any other type gives 1.
		return UnoHelper.isMas2(c.getTipo()) ? 2: UnoHelper.isMas4(c.getTipo()) ? 4: 1;
	}
	/***********************MOSTRAR EN EL CANVAS**************************/
	/**
	 * Añadir una carta al combo
	 */
	public void addCombo(int c){
		// A +4 adds 4 and anything else adds 2. The first call creates the total text at v; later
		// calls add to it, so +2 then +4 shows "+2" and then "+6". Each call also spawns a "+v"
		// text that removes itself and detaches when its animation finishes.
		int v = 2;
		
		if(UnoHelper.isMas4(c))
			v=4;
		
		if(txtCombo == null){
			combo = v;
			txtCombo =  new Text(p.getTodas().getX()+p.getTodas().getWidthScaled()/2,p.getTodas().getY(), p.getFt().test, "+"+combo, 4, new Text.TextOptions(HorizontalAlign.CENTER), p.getVb());  
			p.getJuego().attach(txtCombo);
			txtCombo.registerEntityModifier(ModHelper.animCombo(txtCombo.getY()));
		}else{
			combo += v;
			txtCombo.setText("+"+combo);
		}
		
		Text comboAnim = new Text(txtCombo.getX(),txtCombo.getY(), p.getFt().test, "+"+v, 4, new Text.TextOptions(HorizontalAlign.CENTER), p.getVb());
		comboAnims.add(comboAnim);
		p.getJuego().attach(comboAnim);
		comboAnim.registerEntityModifier(ModHelper.comboAdd(comboAnim.getY(), new IFin() {			
			@Override
			public void onFin(IEntity entidad) {
				comboAnims.remove(entidad);
				p.getJuego().dettachSafe(entidad);
			}
		}));
		
		// The loop only starts when sound is on and it is not already playing.
		if(p.isSonido() && !playCombo)
			playCombo();
	}
	
	public void pararCombo(){
		if(p.isSonido() && playCombo)
			stopCombo();
		// With the sound off the loop is already stopped, but the combo has ended all the same.
		playCombo = false;
		
		// The total text is handed to a finishing animation built with this GUI; finCombo is what
		// detaches it.
		combo = 0;
		
		if(txtCombo != null){
			txtCombo.clearEntityModifiers();
			txtCombo.registerEntityModifier(ModHelper.finCombo(this));
		}
	}
	
	public void playCombo(){
		playCombo = true;
		this.p.getSd().combo.setLooping(true);
		this.p.getSd().combo.play();
	}
	
	public void stopCombo(){
		// Stops the loop and plays the ending sound only if the loop was marked as playing, so
		// repeated calls are harmless.
		if(playCombo){
			playCombo = false;
			this.p.getSd().combo.stop();
			this.p.getSd().comboFin.play();
		}
	}
	
	public void finCombo(){
		
		p.getJuego().dettachSafe(txtCombo);
		
		// Setting the text to null makes the next addCombo create a new total text.
		txtCombo = null;
	}
	
	public void mostrarAlertNo(String texto){
		AlertNormal.mostrarNormal(texto, this.p.getTx().no, p);
	}
	
	public void mostrarError(String texto){
		AlertNormal.mostrarNormal(texto+"\n"+this.p.getJuego().getString(R.string.tocarContinuar), this.p.getTx().error, p);
	}

	/******************************************************************/
	
	@Override
	public void onTouch(TouchEvent touch, SpriteTouch item) {		
		// The messages and events buttons react to any touch action. Sound, next and bug react
		// only on action down. Dialogs are opened on the UI thread.
		if(item == mensajes){
			PartidasService.mostrarMensajes(this.p.getJuego().getPartida().getId(), this.p.getJuego());
			mensajes.reset();
		}else if(item == eventos){
			eventos.reset();
			p.getJuego().runOnUiThread(new Runnable() {			
				@Override
				public void run() {															
					eventosDlg.mostrar(p.getJuego());
				}
			});
			
		}else if(item == sonido && touch.isActionDown()){			
			 p.getJuego().vibrar(100);
			
			// The sprite's texture tells whether sound is on. Muting saves the choice and stops
			// the loop; unmuting restarts the loop only if a combo is still running.
			if(sonido.getTextureRegion() == p.getTx().sonido){
				setSonido(false, true);
				p.setSonido(false);
				p.getSd().combo.stop();				
			}else{
				setSonido(true, true);
				p.setSonido(true);
				if(playCombo)
					p.getSd().combo.play();
			}			
		}else if(item == next && touch.isActionDown()){			
			p.getJuego().vibrar(100);
			
			// The first press opens the summary. A later press records it in the DAO and then
			// either waits for the next round or reloads the match when it is not finished.
			if(!resumen){
				mostrarResumen(null, true);
			}else{
				Partida pDao = this.p.getJuego().getPartidaDAO();
				pDao.addResumen();
				
				Log.d("LastCard", "BD->Hago resumen=false ");	
				
				if(p.getJuego().getPartida().isFinRonda()){					
					// A single visible alert is hidden; if none are left, the "starting round"
					// waiting alert is shown.
					if(AlertManager.getCount() == 1)
						AlertManager.ocultar();
					if(AlertManager.getCount() == 0)
						AlertNormal.mostrarNormal(p.getJuego().getString(R.string.iniciandoRonda), p.getTx().espera, p);
					
					if(p.getJuego().getpFin() != null){						
						p.getJuego().cambiar(p.getJuego().getPartida().getId(), true, true, true);
					}else
						p.getJuego().jugarCarta(null);
				}else if(!p.getJuego().getPartida().isFinalizada()){
					p.getJuego().cambiar(p.getJuego().getPartida().getId(), true, true, true);
				}
			}
		}else if(item == bug && touch.isActionDown()){
			p.getJuego().vibrar(100);
			
			p.getJuego().runOnUiThread(new Runnable() {			
				@Override
				public void run() {															
					EnviarError error = new EnviarError(p.getJuego().getPartida().getId());
					error.mostrar(p.getJuego());					
				}
			});
		}
	}
	
	public void addEvento(final PartidaJSON p){
		eventos.addAviso();
		
		this.p.getJuego().runOnUiThread(new Runnable() {			
			@Override
			public void run() {															
				eventosDlg.addPartida(p);				
			}
		});
	}
	
	public void addEventosMensajes(final HashMap<Long, Integer> mensajes, int size){
		// The current match's entry is removed from the shared map and not counted. Example: size
		// 3 including this match gives a badge of 2, and a total of 0 adds nothing.
		if(mensajes.remove(p.getJuego().getPartida().getId()) != null)
			size--;
		
		if(size > 0){
			eventos.addAviso(size);
			
			this.p.getJuego().runOnUiThread(new Runnable() {			
				@Override
				public void run() {															
					eventosDlg.getDatos().addEventosMensajes(mensajes);								
				}
			});
		}
	}

	public void error(String error){
		// The alert closes when touched and plays the alert sound when shown, if sound is on.
		AlertManager.addAlert(new AlertNormal(error, p.getTx().error, false, p, new IAlertListener() {
			
			@Override
			public void onTouch(Alert a) {
				a.ocultarAlert();
			}
			
			@Override
			public void onOcultado(Alert a) {
				
			}
			
			@Override
			public void onMostrar(Alert a) {
				if(p.isSonido())
					p.getSd().alert.play();
			}
		}));
	}
	
	public void errorConexion(){
		if(!errorConexion){
			errorConexion = true;
					
			AlertManager.addAlert(alertErrorConexion);
		}
	}
	
	public void noErrorConexion(){
		if(errorConexion){
			alertErrorConexion.ocultarAlert();
			
			errorConexion = false;
		}
	}
	
	public void ganaste(final PartidaJSON part){		
		// The text ends with round/rounds, for example "2/3". When shown, it loads lightning
		// backgrounds, restarts the end sound and animates the icon and the text.
		AlertManager.addAlert(new AlertNormal(p.getJuego().getString(R.string.ganasteRonda)+part.getRonda()+"/"+part.getRondas(), p.getTx().ganar, false, p, new IAlertListener() {
			
			@Override
			public void onTouch(Alert a) {
				
			}
			
			@Override
			public void onOcultado(Alert a) {
				
			}
			
			@Override
			public void onMostrar(Alert a) {
				
				p.getFondos().cargarRayos();
					
				if(p.isSonido()){					
					p.getSd().fin.stop();
					p.getSd().fin.play();	
				}
				
				((AlertNormal)a).getIcono().registerEntityModifier(ModHelper.finLogo(((AlertNormal)a).getIcono().getY()));
				((AlertNormal)a).getTxtAlert().registerEntityModifier(ModHelper.fin(PrincipalGUI.this, a));
			}
		}));
	}
	
	public void perdiste(final PartidaJSON part){		
		AlertManager.addAlert(new AlertNormal(p.getJuego().getString(R.string.perdisteRonda)+part.getRonda()+"/"+part.getRondas(), p.getTx().perder, false, p, new IAlertListener() {
			
			@Override
			public void onTouch(Alert a) {
				
			}
			
			@Override
			public void onOcultado(Alert a) {
				
			}
			
			@Override
			public void onMostrar(Alert a) {
				
				if(p.isSonido()){
					p.getSd().fin.stop();
					p.getSd().fin.play();
				}
				
				((AlertNormal)a).getIcono().registerEntityModifier(ModHelper.finLogo(((AlertNormal)a).getIcono().getY()));
				((AlertNormal)a).getTxtAlert().registerEntityModifier(ModHelper.fin(PrincipalGUI.this, a));	
			}
		}));
	}
	
	public void comprobarFinalizada(PartidaJSON p){
		// Runs only at the end of a round or match. It turns the sensor off, queues the win or
		// loss alert, stops the combo loop and loads the next button for a round end if it is not
		// already there.
		if(p.isFinalizada() || p.isFinRonda()){
			this.p.setSensor(false);
						
			if(JugadorHelper.isGane(p))
				ganaste(p);
			else
				perdiste(p);
			
			this.p.getSd().combo.stop();
			
			if(p.isFinRonda() && next == null)
				cargarBotonNext();				
		}
	}	
	
	public void onFin(final Alert a){
		if(p.isSonido()){
			if(JugadorHelper.isGane(p.getJuego().getPartida()))
				{
				Sonido.playMusica(p.getSd().ganar,true);
				Sonido.playMusica(p.getSd().ganar2,true);
				}
			else
				Sonido.playMusica(p.getSd().perder,true);
			
			p.getSd().combo.stop();
		}
		
		// The player with the most cards is found with a strict comparison, so on a tie the
		// earliest list entry stays. The local player reloads their real hand, while rivals reveal
		// theirs.
		JugadorGfx ultimo = jugadores.get(0);		
		for(JugadorGfx j : jugadores){
			
			if(j.getId() == Usuario.get().getCod())
				j.cargarBaraja(p.getBaraja());
			else
				j.mostrarCartas();

			if(ultimo.getBaraja().getCartas().size() < j.getBaraja().getCartas().size())
				ultimo = j;
		}	
		
		

		for(JugadorGfx j : jugadores){
			j.getNombre().setZIndex(10000);
			
			j.cargarPuntos(ultimo == j, a);
			

			// A player counts as a winner with no cards left, or when they are the only player
			// seated.
			boolean ganar = false;
			if(j.getBaraja().getCartas().size() == 0)
				ganar = true;
			
			if(jugadores.size() == 1)
				ganar = true;
			
			j.cargarCara(ganar);					
		}		
		// Re-sorts the scene so the names raised to z-index 10000 are drawn on top.
		p.getJuego().getEngine().getScene().sortChildren();
	}
	
	public void mostrarResumen(final Alert a, final boolean ocultar){
		// Runs only once until resumen is reset. It hides the given alert, or the single queued
		// alert when ocultar is set. When the summary appears, it detaches any existing next
		// button and creates a new one.
		if(!resumen){
			
			
			p.setSensor(false);
			
			resumen = true;
			
			if(a!=null)
				a.ocultarAlert();
			else if(AlertManager.getCount() == 1 && ocultar)
				AlertManager.ocultar();
			
			AlertManager.addAlert(new AlertResumen(p, p.getJuego().getPartida(), new IAlertListener() {
				
				@Override
				public void onTouch(Alert a) {
					
				}
				
				@Override
				public void onOcultado(Alert a) {
					
				}
				
				@Override
				public void onMostrar(Alert a) {					
					if(next == null)
						cargarBotonNext();
					else{
						p.getJuego().dettachSafeTouch(next);
						cargarBotonNext();
					}
				}
			}));
			
		}
	}
	
	public void cargarBotonNext(){
		// Not created once the match is finished. It is built on the update thread, raised to
		// z-index 20000 and given the combo bounce animation.
		if(!p.getJuego().getPartida().isFinalizada()){
			this.p.getJuego().runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					next = new SpriteTouch(p.getJuego().getWidth()-100, p.getJuego().getHeight()-100, p.getTx().next, PrincipalGUI.this, p.getVb());
					next.setZIndex(20000);
					p.getJuego().attach(next);
					p.getJuego().getEngine().getScene().registerTouchArea(next);
					
					next.registerEntityModifier(ModHelper.animCombo(next.getY()));
				}
			});
		}
	}
	
	public static void fadeIn(RectangularShape s){
		// Alpha blending is set before the alpha is dropped to 0, so the fadeIn modifier can raise
		// it visibly.
		s.setBlendFunction(GLES20.GL_SRC_ALPHA, 
    			GLES20.GL_ONE_MINUS_SRC_ALPHA);
    	s.setAlpha(0);
    	s.registerEntityModifier(ModHelper.fadeIn());
	}

	public Sprite getTurno() {
		return turno;
	}



	public Boton getMensajes() {
		return mensajes;
	}
	
	public void onSalirJugador(Partida pDao){
		// Names of departed players are stored separated by semicolons. The stored field is
		// emptied and saved before the alert is built, so each name is shown once. One name uses
		// haSalido and several use hanSalido.
		String[] jugadores = pDao.salidos.split(";");
		pDao.salidos = "";
		pDao.update();
		
		String jug = "";
		
		for(String j : jugadores)
			jug+=j+"\n";
		
		String texto = jug+this.p.getJuego().getString(R.string.haSalido);
		if(jugadores.length > 1)
			texto = jug+this.p.getJuego().getString(R.string.hanSalido);
		
		AlertManager.addAlert(new AlertNormal(texto, p.getTx().salir, false, p, new IAlertListener() {
			
			@Override
			public void onTouch(Alert a) {
				a.ocultarAlert();
			}
			
			@Override
			public void onOcultado(Alert a) {
				
			}
			
			@Override
			public void onMostrar(Alert a) {
				if(p.isSonido())
					p.getSd().alert.play();
			}
		}));
		
		// The seating is rebuilt from the current snapshot. The turn sprites and every player
		// graphic are detached first, because posicionarJugadores creates new ones.
		p.getJuego().dettachSafe(turno);
		p.getJuego().dettachSafe(turnoResp);
		
		for(JugadorGfx jGfx : this.jugadores)
			jGfx.dettach();
		
		this.posicionarJugadores();
		
		p.getJuego().getEngine().getScene().sortChildren();
	}
	
	public void mostrarSelecColor(){		
		AlertManager.addAlert(new AlertSeleccionaColor(p));
	}
	
	

	public Eventos getEventosDlg() {
		return eventosDlg;
	}

	public Boton getEventos() {
		return eventos;
	}
	
	public boolean isAnimando(){
		return animando;
	}



	public SpriteTouch getSaltar() {
		return saltar;
	}



	public void setSaltar(SpriteTouch saltar) {
		this.saltar = saltar;
	}
	
}
