/*
 * Keeps a static in-memory map of games keyed by id, fills it from web-service replies and saves
 * changes through the local DAO classes. crearPartidaBasica creates a four-player game on the
 * server, then caches and inserts it. actualizarPartida is the shared merge point used by the bulk
 * sync in getPartidasInfo, by cargarPartidaSiNoExiste and by the background tasks; it accepts a
 * game only if its tiempo is not older than the cached copy. getPartidasInfo sends what the device
 * knows, merges the reply, asks the server to resume the games it names and stores new messages.
 * The remaining methods open the message or game screen, or notify the games list on the UI
 * thread.
 */
package com.game.lastcard.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.game.lastcard.Contexto;
import com.game.lastcard.JuegoActivity;
import com.game.lastcard.MensajesActivity;
import com.game.lastcard.PartidasActivity;
import com.game.lastcard.bean.Run;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.MensajeJSON;
import com.game.lastcard.ws.json.PartidaInfoJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaInfoJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartidasService {
	/**
	 * Shared cache keyed by game id, read and written from background tasks and UI code through
	 * these static methods; getPartidas hands out this same map object.
	 */
	private static HashMap<Long, PartidaJSON> partidas = new HashMap<Long, PartidaJSON>();
	
	/**
	 * Needs at least four players: index 0 goes to the server as the creator and 1–3 as the
	 * others, so a shorter list throws IndexOutOfBoundsException before any request is made; the 0
	 * and 5 arguments are passed unchanged.
	 */
	public static PartidaJSON crearPartidaBasica(List<JugadorJSON> jugadores) throws Exception {
		Usuario.get();
		RespuestaPartidaJSON r = WS.Partidas.crear(jugadores.get(0).getId(), 0, 5,jugadores.get(1).getId(),jugadores.get(2).getId(),jugadores.get(3).getId());
		// On OK the player dates are updated, the game is cached and then inserted as a new row;
		// any other code becomes an Exception, with PARTIDA_VAL_USUARIOS given its own message.
		if (r.getCod() == Respuestas.OK) {
			Jugador.actualizarFecha(r.getPartida().getJugadores());
			partidas.put(r.getPartida().getId(), r.getPartida());
			Partida p = new Partida(r.getPartida());
			p.insert();
			return r.getPartida();
		} else {
			if (r.getCod() == Respuestas.PARTIDA_VAL_USUARIOS) {
				throw new Exception("Error validando usuarios");
			} else {
				throw new Exception("Error desconocido");	
			}
			
		}
	}
	
	public static void cargar(List<PartidaJSON> p) {
		for(PartidaJSON pp : p) {
			// Each incoming game replaces any cached one with the same id whatever its tiempo,
			// unlike actualizarPartida, which keeps the newer one.
			if (partidas.containsKey(pp.getId())) {
				partidas.remove(pp.getId());
			}
			partidas.put(pp.getId(), pp);
		}
	}
	
	public static PartidaJSON get(long id) {
		return partidas.get(id);
	}
	
	/**
	 * Accepts the update when nothing is cached or when the incoming tiempo is at least the cached
	 * one. For example, cached 120 and incoming 100 is rejected and returns null, while incoming
	 * 120 is accepted, since equal counts as current.
	 */
	public static Partida actualizarPartida(PartidaJSON p) {
		PartidaJSON oldP = partidas.get(p.getId());
		boolean actualizar = true;
		if (oldP != null) {
			if (oldP.getTiempo() > p.getTiempo()) {
				actualizar = false;
			}
		} 
		if (actualizar) {
			partidas.remove(p.getId());
			// nuevas is computed against oldP before the cache entry is overwritten, because oldP
			// is then the only copy of the previous state; oldP is null the first time a game is
			// seen.
			p.setNuevas(JugadorHelper.getNuevas(p,  oldP));
			partidas.put(p.getId(), p);
			// Both the new and the old game go to the DAO, so guardar can compare them.
			Partida partida = new Partida(p,oldP);
			partida.guardar(p, oldP);
			return partida;
		}
		return null;
	}
	
	/**
	 * Does nothing unless the games screen is registered in Contexto; onNuevaPartida is posted
	 * through EstadoService.runUIThread because callers such as TareaJugarCarta run on a
	 * background thread.
	 */
	public static void actualizarPartidasAct(final PartidaJSON p) {
		final PartidasActivity activity = Contexto.getPartidas();
		if (activity != null) {
			EstadoService.runUIThread(activity, new Run() {
				public void run() throws Exception {
					activity.onNuevaPartida(p);
				}
			});
		}
	}
	
	/**
	 * The parameter hides the static field, which is why the field is written as
	 * PartidasService.partidas below. Messages are requested only when the stored start time
	 * differs from tiempo. Any exception is only printed and skips setTiempoInicio, so the next
	 * call with the same tiempo still asks for messages.
	 */
	public static void getPartidasInfo(List<PartidaInfoJSON> partidas, long tiempo) {
		try {
			boolean cargarMensajes = false;
			if (Parametros.getTiempoInicio() != tiempo) {
				cargarMensajes = true;
			}
			RespuestaPartidaInfoJSON res= WS.Partidas.cargar(cargarMensajes,Utils.getGson().toJson(partidas),Usuario.get().getCod());
			for(PartidaJSON p : res.getPartidas()) {
				actualizarPartida(p);
			}
			if (res.getResumir().size() > 0) {
				List<PartidaJSON> resumir = new ArrayList<PartidaJSON>();
				// Ids the server wants resumed are looked up in the cache and sent back as one
				// JSON list.
				for(Long l : res.getResumir()) {
					resumir.add(PartidasService.partidas.get(l));
				}
				WS.Partidas.resumirList(Utils.getGson().toJson(resumir),Usuario.get().getCod());
			}
			if (res.getMensajes().size() > 0) {
				for(MensajeJSON m : res.getMensajes()) {
					Mensaje mDao = new Mensaje(m);
					mDao.insert();
				}
			}
			// Saved last, so a failure earlier in the sync leaves the previous value in place.
			Parametros.setTiempoInicio(tiempo);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Goes to the network only on a cache miss. It returns null both when the game is already
	 * cached and when the server does not answer OK.
	 */
	public static PartidaJSON cargarPartidaSiNoExiste(long partida) throws Exception {
		PartidaJSON p = partidas.get(partida);
		if (p == null) {
			Log.d("LastCard", "Mensaje de una partida que no existe, la buscamos....");
			RespuestaPartidaJSON r = WS.Partidas.get(partida);
			if (r.getCod() == Respuestas.OK) {
				Log.d("LastCard", "Get partida OK");
				actualizarPartida(r.getPartida());
				return r.getPartida();
			}
		}
		return null;
	}

	public static HashMap<Long, PartidaJSON> getPartidas() {
		return partidas;
	}
	
	/**
	 * Shows the loading state only when called from the games screen; the game id travels under
	 * the extra key "mensaje".
	 */
	public static void mostrarMensajes(long partida, Context contexto) {
		if (contexto instanceof PartidasActivity) {
			((PartidasActivity)contexto).mostrarCargando();
		}
		EstadoService.setEjecutar(false);
		Intent intent = new Intent(contexto.getApplicationContext(),  MensajesActivity.class);
		intent.putExtra("mensaje", partida);
		contexto.startActivity(intent);
	}
	/**
	 * Unlike mostrarMensajes, this casts without checking, so contexto must be a PartidasActivity
	 * or a ClassCastException is thrown before the game screen starts.
	 */
	public static void mostrarJuego(long partida, Context contexto) {
		EstadoService.setEjecutar(false);
		((PartidasActivity)contexto).mostrarCargando();
		Intent intent = new Intent(contexto.getApplicationContext(),JuegoActivity.class);
		intent.putExtra("partida", partida);
		contexto.startActivity(intent);
	}
	
	/**
	 * Every single quote becomes a double quote before Gson parses the text, so single-quoted JSON
	 * is accepted; an apostrophe inside a value is converted too.
	 */
	public static PartidaJSON getPartidaFromString(String partida) {
		return Utils.getGson().fromJson(partida.replaceAll("'", "\""), PartidaJSON.class);
	}
}
