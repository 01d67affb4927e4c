/*
 * Runs one background thread that polls the server on a fixed interval, or checks the device's
 * network after a failed poll. comprobarPeticiones fetches pending game and message updates for
 * the current user and saves each message. It then hands the results to whichever screens Contexto
 * reports as open, posting work through runUIThread or runJuegoThread. When no screen is visible,
 * or the service is not running, it raises notifications through NotificacionService. All state is
 * static and shared between the polling thread and callers, and the setTimeout methods interrupt
 * the thread so that a new interval applies at once.
 */
package com.game.lastcard.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bd.BD;
import com.game.lastcard.Contexto;
import com.game.lastcard.JuegoActivity;
import com.game.lastcard.MensajesActivity;
import com.game.lastcard.PartidasActivity;
import com.game.lastcard.Visible;
import com.game.lastcard.bean.Notificacion;
import com.game.lastcard.bean.Opciones;
import com.game.lastcard.bean.Run;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.LastCardBD;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.MensajeJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.PeticionesJSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class EstadoService {
	public static final int TIMEOUT_PARTIDA = 15000;
	public static final int TIMEOUT_JUEGO = 5000;
	public static final int TIMEOUT_MENSAJES = 10000;
	public static final int TIMEOUT_OUT = 30000;
	
	private static Boolean iniciado = false;
	/**
	 * When true, the loop checks the device network instead of calling the server. A failed poll
	 * or errorConexion sets it, and only comprobarConexion clears it once a network is connected.
	 */
	private static Boolean comprobarConexion = false;
	/**
	 * Set by parar to end the loop. iniciarServicio clears it again when it starts a new thread.
	 */
	private static boolean parar = false;
	/**
	 * Set after a ConnectTimeoutException so that the next successful poll calls onConectado on
	 * the game screen.
	 */
	private static boolean errorTimeout = false;
	private static Boolean bloqueado = false;
	/**
	 * Sleep between loop passes, in milliseconds. It starts at TIMEOUT_JUEGO (5000) and is changed
	 * only by the setTimeout methods.
	 */
	private static int timeout = TIMEOUT_JUEGO;
	/**
	 * The current polling thread. A loop whose thread no longer equals this value exits.
	 */
	private static Thread thd;
	/**
	 * When false, the thread keeps running and sleeping but makes no calls.
	 */
	private static boolean ejecutar = true;
	private static MediaPlayer player;
	
	public static void setTimeoutPartida(){
		Log.d("LastCard", "Timeout partida");
		timeout = TIMEOUT_PARTIDA;
		// Interrupting the sleep lets the new interval take effect at once. Switching from 30000
		// to 5000 does not wait out the rest of a 30-second sleep.
		interrumpir();
	}
	
	public static void setTimeoutJuego(){
		Log.d("LastCard", "Timeout juego");
		timeout = TIMEOUT_JUEGO;
		interrumpir();
	}
	
	public static void setTimeoutMensajes(){
		Log.d("LastCard", "Timeout mensajes");
		timeout = TIMEOUT_MENSAJES;
		interrumpir();
	}
	
	public static void setTimeoutOut(){
		Log.d("LastCard", "Timeout out");
		timeout = TIMEOUT_OUT;
		interrumpir();
	}
	
	
	
	public static synchronized void interrumpir(){
		// thd is null until the first start, so this does nothing before then.
		if(thd != null)thd.interrupt();
	}
	
	public static void iniciarServicio(PartidasActivity ctx){
		Log.d("LastCard", "iniciar servicio: "+" Iniciado->"+iniciado+" tiempo->"+System.currentTimeMillis()+" Thd->"+thd);
		
		synchronized(EstadoService.class){
			// The counters are reset on every call, even when a thread is already running and none
			// is started.
			Contexto.getNotificaciones(ctx.getApplicationContext()).reset();//Reseteamos las notificaciones
				
			// A second call while the thread runs starts nothing more. After parar clears
			// iniciado, a new thread replaces the old one in thd.
			if(!iniciado){
				iniciado = true;
				parar = false;
				thd = new Thread(new Runnable(){
	
					@Override
					public void run() {
						// When ejecutar is false, the loop only sleeps. The comprobarConexion flag
						// switches between polling the server and checking the device network. Any
						// exception, including the interrupt from interrumpir, only cuts the sleep
						// short. A thread that a newer one has replaced stops too.
						while(!parar && thd == Thread.currentThread()){
							try{		
								if(ejecutar){
									if(!comprobarConexion){
										comprobarPeticiones(null);								
									}else{
										comprobarConexion();
									}									
								}
								Thread.sleep(timeout);
							}catch(Exception e){
								Log.d("LastCard", "Interrumpimos sleep");
							}
						}
						Log.d("LastCard", "abortando WS...");
						WS.abortar();
						Log.d("LastCard", "WS parados");
						Log.d("LastCard", "Thread parado");
					}
					
				});
				Log.d("LastCard", "iniciar thread");
				thd.start();
			}
		}
		
		Log.d("LastCard", "fin iniciar servicio");
	}
	
	public static synchronized void parar(){
		// Setting parar and then interrupting makes the loop see the flag without waiting for its
		// sleep to end. The thread then aborts pending WS calls on its way out.
		if(iniciado){
			synchronized(iniciado){
				Log.d("LastCard", "parando thread...");
				parar = true;
				iniciado = false;
				interrumpir();
			}
		}else{
			Log.d("LastCard", "se ha intentado parar pero no estaba iniciado el thread");
		}
	}
	
	private static long getPartidaActiva(){
		// An open game screen takes precedence over the messages screen. With neither open, the
		// value stays 0.
		long partidaActiva = 0L;
		if(Contexto.getJuego() != null)partidaActiva = Contexto.getJuego().getPartida().getId();
		else if(Contexto.getMensajes() != null)partidaActiva = Contexto.getMensajes().getPartida().id;
		return partidaActiva;
	}
	
	/**
	 * The polling thread passes null. A non-null context is used to reopen the database and to
	 * raise notifications while the service is not running. Returns true only for failures other
	 * than a connection timeout, and those also switch the loop to network checks.
	 */
	public static boolean comprobarPeticiones(final Context context){
		Log.d("LastCard", "Ini sync");
		boolean error = false;
		synchronized(bloqueado){
			Log.d("LastCard", "dentro sync");
			try {	
								
				// The database is reopened only when it is gone and there is a context to open it
				// with.
				if(BD.get() == null && context != null){
					Log.d("LastCard", "Reinicio BD");
					new LastCardBD(context);
				}
				
				final PeticionesJSON r;
				long id = Usuario.get().getCod();
				r = WS.Peticiones.get(id);
				
				// The poll has just succeeded after an earlier timeout, so the game screen is told
				// the connection is back.
				if(errorTimeout){//Hubo un error de conexion y ahora estamos bien
					errorTimeout = false;
					JuegoActivity j = Contexto.getJuego();
					if(j != null)j.onConectado();
				}
		   
				List<PartidaJSON> partidas = r.getPartida();
				// When the server sent a list, partidas is that same list, so removals below also
				// change r.
				if(partidas == null)partidas = new ArrayList<PartidaJSON>();

				final long partidaActiva = getPartidaActiva();
				final JuegoActivity juego = Contexto.getJuego();
				final MensajesActivity mensajes = Contexto.getMensajes();
		
				//Mensajes nuevos
				if(r.getMensaje() != null && r.getMensaje().size() > 0){
					Iterator<MensajeJSON> iter = r.getMensaje().iterator();
					int contador = 0;
					long tPartida = 0L;
					while(iter.hasNext()){
						MensajeJSON mj = iter.next();
						Mensaje m = new Mensaje(mj);
						m.guardar();
						// Messages for the active game go to the open messages screen. If that
						// screen isn't open, they are only counted for the game screen. For
						// example, 3 such messages with only the game screen open give contador 3
						// and onMensaje(3).
						if(partidaActiva == m.partida){
							if(mensajes != null){
								mensajes.addTmp(m);
								tPartida = m.tiempo;
							}else contador++;
						}
						
						// The game each message belongs to is added to the server's list unless a
						// game with that id is already there, so it isn't processed twice.
						PartidaJSON p = PartidasService.cargarPartidaSiNoExiste(mj.getPartida());
						if(p != null){
							//Añadimos la partida a las partidas
							boolean existe = false;
							if(r.getPartida() != null && r.getPartida().size() > 0){
								for(int i = 0; i < r.getPartida().size() && !existe; i++){
									if(r.getPartida().get(i).getId() == p.getId()){
										existe = true;
									}
								}
							}
							if(!existe){
								if(r.getPartida() == null)r.setPartida(new ArrayList<PartidaJSON>(1));
								r.getPartida().add(p);
							}
						}
					}
					if(mensajes != null){
						mensajes.actualizarUI(true);
						// tPartida is the time of the last message added to the messages screen.
						Partida.actualizarTiempoMensaje(partidaActiva, tPartida);
					}
					// Copied into a final local so the anonymous Run can capture it.
					final int contadorMensaje = contador;
					if(juego != null && contadorMensaje > 0)runJuegoThread(juego,new Run(){ public void run(){if(juego != null)juego.onMensaje(contadorMensaje);}});
				}
				//Partidas actualizadas
				
				Context ctx = getContexto();
				final PartidasActivity partidasAct = Contexto.getPartidas();
				if(partidas != null && partidas.size() > 0){
					PartidaJSON turno = null;
					PartidaJSON noTurno = null;
					Iterator<PartidaJSON> iter = partidas.iterator();
					while(iter.hasNext()){
						PartidaJSON p = iter.next();
						final PartidaJSON ptmp  = p;				
						final Partida partida = PartidasService.actualizarPartida(p);
						// A game that actualizarPartida rejects is removed, so it reaches neither
						// the screens nor the notification counters.
						if(partida == null){
							iter.remove();
							continue;
						}
						
						//Nueva notificacion de partida
						if(!iniciado || (ctx != null && ctx instanceof Visible && !((Visible)ctx).isVisible())){
							Context c = ctx;
							if(c == null)c = context;
							
							if(JugadorHelper.isMiTurno(p)){//Mi turno
								Notificacion n = Contexto.getNotificaciones(c.getApplicationContext());
								n.addEventoTurno(p.getId());
								turno = p;
							}else{
								Notificacion n = Contexto.getNotificaciones(c.getApplicationContext());
								n.addEvento(p.getId());
								noTurno = p;
							}
						}					
								
						//Actualizamos el juego si procede
						final JuegoActivity j = juego; 
						if(j != null){
							// The game being shown gets the full update. Other games only appear
							// as an event in its GUI, which a game the player was removed from lacks.
							if(juego.getPartida().getId() == p.getId())runJuegoThread(j,new Run(){ public void run(){j.onPeticion(ptmp, partida);}});
							else runJuegoThread(j,new Run(){ public void run(){if(j.getPantalla().getGui() != null)j.getPantalla().getGui().addEvento(ptmp);}});
						}
					}
					// The UI thread gets a copy, so it works with the list as it is at this point.
					final List<PartidaJSON> partidasFinal = new ArrayList<PartidaJSON>(partidas);
					//Actualizamos la lista de partidas
					if(partidasAct != null){
						runUIThread(partidasAct,new Run(){ public void run(){partidasAct.onNuevasPartidas(partidasFinal);}});
					}
					//Notificamos nuevo turno
					if(!getIniciado()){//No iniciado
						if(context != null){
							Notificacion n = Contexto.getNotificaciones(context.getApplicationContext());
							if(turno != null && n.getEventosTurno() > 0){
								NotificacionService.crearNotificacionTurno(context, n.getEventosTurno(), turno.getId());						
							}else if(noTurno != null && n.getEventos() > 0){
								NotificacionService.crearNotificacionEvento(context, n.getEventos(), noTurno.getId());						
							}
						}
					}else{//Iniciado
						if(ctx != null && !((Visible)ctx).isVisible()){
							Notificacion n = Contexto.getNotificaciones(ctx.getApplicationContext());
							if(turno != null && n.getEventosTurno() > 0){
								NotificacionService.crearNotificacionTurno(ctx, n.getEventosTurno(), turno.getId());						
							}else if(noTurno != null && n.getEventos() > 0){
								NotificacionService.crearNotificacionEvento(ctx, n.getEventos(), noTurno.getId());						
							}
						}						
					}					
					//Fin notificar nuevo turno
				}
						
				//Nuevo mensaje
				if(partidasAct != null && r.getMensaje() != null && r.getMensaje().size() > 0){
					// Counts new messages per game, skipping the game already shown in an open
					// messages screen. For example, messages for games 7, 7 and 9 with the
					// messages screen on game 9 give {7: 2}.
					final HashMap<Long, Integer> msgPartidas = new HashMap<Long, Integer>();
					Iterator<MensajeJSON> iter = r.getMensaje().iterator();
					while(iter.hasNext()){
						MensajeJSON m = iter.next();
						if(mensajes == null || (mensajes != null && partidaActiva != m.getPartida())){
							Integer c = msgPartidas.get(m.getPartida());
							if(c != null){
								msgPartidas.put(m.getPartida(), c+1);
							}else{
								msgPartidas.put(m.getPartida(), 1);
							}
						}
					}
					if(msgPartidas.size() > 0){
						//Sonido
						playSonido(partidasAct);
						//Actualizamos las UIs abiertas
						runUIThread(partidasAct,new Run(){ public void run(){partidasAct.onMensajes(msgPartidas);}});
						final JuegoActivity jTmp = juego; 
						// The second argument is the total number of messages received, including
						// any skipped in the per-game counts.
						if(jTmp != null)runJuegoThread(jTmp,new Run(){ public void run(){jTmp.getPantalla().getGui().addEventosMensajes(msgPartidas, r.getMensaje().size());}});
					}
				}
				
				//Notificamos los nuevos mensajes
				if(r.getMensaje() != null && r.getMensaje().size() > 0){
					if(!getIniciado()){//No está iniciado
						if(context != null){
							// Adding to the pending count also resets the service timeout to 1.
							// The notification opens the game of the last message received.
							int mensajesPend = Contexto.getNotificaciones(context.getApplicationContext()).addMensajesPendientes(r.getMensaje().size());
							NotificacionService.crearNotificacionMensaje(context, mensajesPend, r.getMensaje().get(r.getMensaje().size()-1).getPartida());
						}
					}else{//iniciado
						if(ctx != null && !((Visible)ctx).isVisible()){
							int mensajesPend = Contexto.getNotificaciones(ctx.getApplicationContext()).addMensajesPendientes(r.getMensaje().size());
							NotificacionService.crearNotificacionMensaje(ctx, mensajesPend, r.getMensaje().get(r.getMensaje().size()-1).getPartida());
						}
					}
				}				
			} catch(ConnectTimeoutException ex){
				Log.d("LastCard", "Servidor caido: "+ex.getMessage());
				// Only the game screen is warned. comprobarConexion stays false, so the loop keeps
				// polling the server.
				errorTimeout = true;
				JuegoActivity j = Contexto.getJuego();
				if(j != null)j.onErrorConexion();				
			} catch (Exception e) {
				//No hay conexion
				comprobarConexion = true;
				e.printStackTrace();
				error = true;
			}
		}//End sync
		Log.d("LastCard", "Fin sync");
		return error;
	}
	
	/**
	 * Wraps r so that an exception inside it is logged instead of escaping on the UI thread.
	 */
	public static void runUIThread(Activity a, final Run r){
		 a.runOnUiThread(
		          new Runnable() {
		            public void run() {
		              try {
		                r.run();
		              } catch (Exception e) {
		            	Log.d("LastCard", "!!!!!!Error Sync!!!!!"+e.getMessage());
		                e.printStackTrace();
		              }
		            }
		          }
		        );
	}

	/**
	 * Same wrapping as runUIThread, but run on the game activity's update thread.
	 */
	public static void runJuegoThread(JuegoActivity a, final Run r){
		 a.runOnUpdateThread(
				 	new Runnable(){ 
				 		public void run(){
				 			try{
				 				r.run();
				 			}catch(Exception e){
								Log.d("LastCard", "!!!!!!Error Sync!!!!!"+e.getMessage());
				 				e.printStackTrace();
				 			}
				 		}
				 	}
				 );
	}
	
	/**
	 * Plays only when both the sound and message-tone options are on. The player is built from the
	 * asset once and reused. A tone that is still playing is stopped and prepared again so that it
	 * restarts. Errors are only logged.
	 */
	private static void playSonido(Context c){
		try{	
			Opciones o = Contexto.getOpciones(c.getApplicationContext());
			if(o.isSonido() && o.isMsgTono()){
				if(player == null){
					AssetFileDescriptor afd = c.getAssets().openFd("sonido/msg.mp3");
					player = new MediaPlayer();
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					player.prepare();
				}
				if(player.isPlaying()){player.stop();player.prepare();}
				player.start();
			}
		}catch(Exception e){
	        Log.d("LastCard", "Error al reproducir sonido: "+e.getMessage());
		}
	}
	
	private static Context getContexto(){
		Context ret = Contexto.getMensajes();
		if(ret == null)ret = Contexto.getJuego();
		if(ret == null)ret = Contexto.getPartidas();
		return ret;
	}
	
	
	public static void comprobarConexion(){
		// Uses the games list screen's ConnectivityManager, or the game screen's when the list is
		// not open. On success the flag is cleared, so the next loop pass polls the server again.
		// Otherwise the flag stays set and the game screen is told.
		synchronized(comprobarConexion){
			ConnectivityManager conMgr = null;
			PartidasActivity partidasAct = Contexto.getPartidas();
			JuegoActivity j = Contexto.getJuego();
			if(partidasAct != null)conMgr = (ConnectivityManager)partidasAct.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conMgr == null && j != null)conMgr = (ConnectivityManager)j.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr != null) {
		        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		        if (activeNetwork != null && conMgr.getActiveNetworkInfo().isConnected()){
		            comprobarConexion = false;
		            if(j != null)j.onConectado();
		        }else{            
		            if(j != null)j.onErrorConexion();
		        }
		    }else{
		    	Log.e("LastCard", "No se puede obtener el ConnectivityManager, contextos nulos");
		    }		
		}		
	}
	
	public static boolean isComprobarConexion() {
		return comprobarConexion;
	}
	
	public static void errorConexion(){
		// Makes the next loop pass check the network instead of the server.
		comprobarConexion = true;
	}

	public static Boolean getIniciado() {
		return iniciado;
	}

	public static Boolean getBloqueado() {
		return bloqueado;
	}

	public static boolean isEjecutar() {
		return ejecutar;
	}

	/**
	 * Passing false pauses polling without stopping the thread, and passing true resumes it at the
	 * next wake-up.
	 */
	public static void setEjecutar(boolean ejecutar) {
		EstadoService.ejecutar = ejecutar;
	}
	
}
