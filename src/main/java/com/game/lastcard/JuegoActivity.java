/*
 * Game screen that holds the current match state (partidaActual), the one before it (pOld) and an
 * update set aside at the end of a round (pFin), and passes them to PantallaJugar's GUI. Server
 * updates arrive through onPeticion. Card plays go through jugarCarta, whose task calls back
 * onJugarCarta. Both run on the engine update thread and are ignored unless isSync matches the
 * match id. cambiar switches to another match under EstadoService's lock, with its run flag
 * cleared. Visibility, volume, accelerometer and service timeouts follow onResume and onPause.
 */
package com.game.lastcard;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.game.lastcard.bean.Run;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.service.tarea.TareaGetPartida;
import com.game.lastcard.service.tarea.TareaJugarCarta;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Item;
import com.utils.Utils;

import java.util.List;

public class JuegoActivity extends JuegoActivityBase implements Visible {
	public static final String PARAM_PARTIDA="partida";
	
	private PartidaJSON partidaActual;
	/**
	 * State before the last accepted update, handed to onTurno as the old state for comparison.
	 */
	private PartidaJSON pOld;
	/**
	 * Update holding fewer moves that arrived while the current match was at the end of a round;
	 * it is kept instead of shown, and cambiar clears it.
	 */
	private PartidaJSON pFin;
	
    private boolean visible=true;
    
    private boolean expulsado=false;
	
	@Override
	public void cargar() {
		Bundle extra = getIntent().getExtras();
		long codPartida = extra.getLong(PARAM_PARTIDA);
		// A notification can pass the match code as "turno" instead, so that extra is used when
		// the main one is 0.
		if(codPartida == 0 && getIntent().hasExtra("turno")){
			codPartida = getIntent().getExtras().getLong("turno");
		}
		partidaActual = PartidasService.get(codPartida);
		
		// Registering here finishes any earlier game activity still held by Contexto.
		Contexto.setJuego(this);
	}

	public PartidaJSON getPartida(){
		return partidaActual;
	}
	
	public PartidaJSON getPartidaOld(){
		return pOld;		
	}
	
	/**
	 * Looks up the stored row by the current match id, so partidaActual must already be set.
	 */
	public Partida getPartidaDAO(){
		return Partida.getById(partidaActual.getId());
	}
	
	public void setPartida(PartidaJSON partida){
		this.partidaActual = partida;
	}
	
	public void onPeticion(PartidaJSON pIn){	
		onPeticion(pIn, getPartidaDAO());
	}
	
	private List<Item> eventos=null;
	
	public void onPeticion(final PartidaJSON pIn, final Partida pDao){		
		runOnUpdateThread(new Runnable(){
			public void run() {
				// Updates for a match other than the one on screen are dropped.
				if(isSync(pIn.getId())){
					try{
						if(expulsado){
							runOnUiThread(new Runnable(){
					            public void run() {
					            	Utils.ocultarCargando();
					            }
					        });
						}
						// If the user is no longer among the match players, the screen shows the
						// expulsion instead of applying the update.
						if(!JugadorHelper.inPartida(Usuario.get().getCod(), pIn)){
							pantallaJugar.onExpulsado();
						}else if(partidaActual==null || (partidaActual!=null && pIn.getMovimientos()>=partidaActual.getMovimientos()) || (partidaActual!=null && pIn.getMovimientos()<partidaActual.getMovimientos() && !partidaActual.isFinRonda()) ){					
							pOld = partidaActual;
							partidaActual = pIn;
							
							// Players recorded as having left are announced once, then the field
							// is emptied and saved so the notice does not repeat.
							if( pDao.salidos.length() > 0){
								pantallaJugar.getGui().onSalirJugador(pDao);	
								
								pDao.salidos="";
								pDao.update();
							}
							
							// The summary replaces the turn display when the row asks for it and
							// the incoming state is not an end of round.
							if(pDao.isMostrarResumen(pIn) && !pIn.isFinRonda()){
								pantallaJugar.getGui().mostrarResumen(null, false);
							}else{
								pantallaJugar.getGui().onTurno(pIn, pOld, false);
							}
						}else{
							Log.d("LastCard", "onPeticion: Ronda nueva.. se desestima onPeticion1");
							pFin = pIn;
						}
					}catch(Exception e){
						Log.d("LastCard", "onPeticion: Error");
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	public void jugarCarta(final Carta carta){
		jugarCarta(carta, null);
	}
	
	public void jugarCarta(final Carta carta, final Carta cambioColor){
		// The task is started from the UI thread, and its outcome comes back through onJugarCarta.
		runOnUiThread( new Runnable(){
			public void run(){
				new TareaJugarCarta().execute(JuegoActivity.this, partidaActual, carta, cambioColor);
			}
		});
	}
	
	/**
	 * Se llama desde la tarea de jugar la carta cuando ha terminado tanto exitosamente
	 * como si ha generado una excepcion
	 * @param id partida en la que se jugó la carta
	 * @param res partida resultante, o null si ha fallado
	 * @param carta carta jugada
	 */
	public void onJugarCarta(final long id, final PartidaJSON res, final Carta carta){
		// Without an engine, the result is discarded.
		if(mEngine!=null){
			runOnUpdateThread(new Runnable(){
				public void run() {
					if(isSync(id)){
						if(res != null){	
							pOld = partidaActual;
							partidaActual = res;
							
							//Si es el primer movimiento de la partida no se actualiza el turno
							if(!(partidaActual.getMovimientos()==1 && pOld.getMovimientos()==0)){
								pantallaJugar.getGui().onTurno(partidaActual, pOld, true);
							}
							
							// Leaving an end-of-round state reloads the whole match through
							// cambiar with forzar set, instead of animating the card.
							if(!partidaActual.isFinRonda() && pOld.isFinRonda()){
								cambiar(partidaActual.getId(), false, true, true);
							}else if(!partidaActual.isFinRonda() && !partidaActual.isFinalizada()){
								pantallaJugar.onJugarCarta(carta, true);
							}
						}else{
							Log.d("LastCard", "Error al jugar, se restaura!!");
							//Jugar carta ha fallado, se restaura
				            pantallaJugar.onJugarCarta(carta, false);
				        }
					}
				}
			});
		}
	}
	
	/**
	 * Compares against the match on screen; partidaActual must be non-null.
	 */
	public boolean isSync(long partidaT){
		return partidaActual.getId()==partidaT;
	}
	
	public void onMensaje(int nuevos){		
		pantallaJugar.getGui().getMensajes().addAviso(nuevos);
	}

	public void onError(String extra) {
		pantallaJugar.getGui().error(extra);
	}

	public void onErrorConexion() {
		pantallaJugar.getGui().errorConexion();
	}

	/**
	 * After reconnecting, the current match is fetched again from the UI thread.
	 */
	public void onConectado() {
		pantallaJugar.getGui().noErrorConexion();
		EstadoService.runUIThread(JuegoActivity.this, new Run(){
			public void run() {
				new TareaGetPartida(JuegoActivity.this).execute(JuegoActivity.this, partidaActual);					
			}
		});
	}
	

	@Override protected void onDestroy() {
		// A newer game screen may have registered itself already
		if (Contexto.getJuego() == this)
			Contexto.limpiarJuego();
        super.onDestroy();
    }
	
	@Override public synchronized void onResumeGame() {
        super.onResumeGame();
    }

	@Override public synchronized void onPauseGame() {
        super.onPauseGame();
    }

	private void alert(final String txt){
		runOnUiThread(new Runnable(){
            public void run() {
            	Utils.mostrarCargando(JuegoActivity.this, txt);	                
            }
        });
	}
	
	/**
	 * Loads match id, or reloads it when forzar is true. With the same id and no forzar, it only
	 * closes the events dialog. cargando shows a loading message during the switch, and oponente
	 * is passed to setCambiando.
	 */
	public void cambiar(final long id, final boolean cargando, final boolean forzar, final boolean oponente){
		Log.d("LastCard", "Ini cambiar");					
		if(id!=partidaActual.getId() || forzar){
			pantallaJugar.setCambiando(oponente);
			
			runOnUpdateThread(new Runnable(){
				public void run() {
					// The run flag is cleared and the shared lock is held while partidaActual and
					// the screen are replaced; the flag is set again after the lock is released.
					EstadoService.setEjecutar(false);
					synchronized(EstadoService.getBloqueado()){
						Log.d("LastCard", "dentro cambiar");
						
						ocultarDlg();
						
						if(cargando){
							alert(getString(R.string.cambiando));
						}
						// Earlier and pending states are dropped so the new match is not compared
						// against the previous one.
						pFin = null;
						pOld = null;
						partidaActual = PartidasService.get(id);
						mostrarPantalla(PantallaJugar.ID, false);
						
						if(cargando){
							ocultarCargando();
						}
					}
					EstadoService.setEjecutar(true);
				}
			});
		}else if(getPantalla().getGui().getEventosDlg().getDialogo() != null){
			getPantalla().getGui().getEventosDlg().getDialogo().dismiss();
		}
		Log.d("LastCard", "Fin cambiar");
	}
	
	private void ocultarCargando(){
		runOnUiThread(new Runnable(){
	        public void run() {
	        	Utils.ocultarCargando();
	        }
	    });
	}
	
	private void ocultarDlg(){
		// A game the player was removed from has no interface, and so no events dialog.
		final AlertDialog dialogo = getPantalla().getGui() != null ? getPantalla().getGui().getEventosDlg().getDialogo() : null;
		if(dialogo != null){
			runOnUiThread(new Runnable(){
		        public void run() {
		        	dialogo.dismiss();
		        }
		    });
		}
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A notification naming a match switches to it only when it differs from the current one.
		if(intent.hasExtra("turno")){
			cambiar(intent.getExtras().getLong("turno"), false, false, false);
		}
	}
	
	@Override synchronized protected void onResume() {
		// Clears pending notifications as the game comes to the foreground.
		Contexto.getNotificaciones(getApplicationContext()).reset();
		
        visible = true;
        Log.d("LastCard", "Juego visible");
        EstadoService.setTimeoutJuego();
        mEngine.enableAccelerationSensor(this.getApplicationContext(), this);
        
        if(this.getPantalla() != null){
        	this.getPantalla().setSonido(Contexto.getOpciones(this.getApplicationContext()).isSonido());
        	
        	// The combo sound plays when sound is on, the GUI exists, and either a combo is active
        	// or, when the turn is not a pass, the last played card's type satisfies
        	// UnoHelper.isMas.
        	if(this.getPantalla().isSonido() && this.getPantalla().getGui() != null && (getPartida().getCombo() > 0
        			|| (!partidaActual.isPasar() && partidaActual.getBaraja().getUltimas().size() > 0 && UnoHelper.isMas(partidaActual.getBaraja().getUltimas().get(partidaActual.getBaraja().getUltimas().size() - 1).getTipo())) 
        			)){
        		this.getPantalla().getGui().playCombo();
        	}
        }
        
        // Restores full volume; onPause lowers it to 0.001 instead of stopping the sound manager.
        this.getEngine().getSoundManager().setMasterVolume(100f);
        
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		this.getEngine().getSoundManager().setMasterVolume(0.001f);
		
		visible=false;
		// While hidden, EstadoService uses the setTimeoutPartida timing, and onResume switches it
		// back to setTimeoutJuego.
		EstadoService.setTimeoutPartida();
		mEngine.disableAccelerationSensor(this.getApplicationContext());
		super.onPause();
	}

	public List<Item> getEventos() {
		return eventos;
	}

	public void setEventos(List<Item> eventos) {
		this.eventos = eventos;
	}

	public PartidaJSON getpFin() {
		return pFin;
	}

	@Override
	public void onBackPressed() {
		// Clears EstadoService's run flag before leaving the screen.
		EstadoService.setEjecutar(false);
		super.onBackPressed();
	}

	public boolean isExpulsado() {
		return expulsado;
	}

	public void setExpulsado(boolean expulsado) {
		this.expulsado = expulsado;
	}
	
	
}
