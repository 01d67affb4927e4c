/*
 * Background task that sends a card play to the server. Params hold the activity, the game, the
 * played card and an optional colour card. OK replies update the cache and the games list, then
 * call onJugarCarta. A timing or finished-game error re-fetches the game and retries once with the
 * server's tiempo. A missing game is resumed and retried once with the original tiempo. Other
 * codes and exceptions become an error message, after which the task normally calls onJugarCarta
 * with a null game.
 */
package com.game.lastcard.service.tarea;

import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.JuegoActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

public class TareaJugarCarta extends AsyncTask<Object, PartidaJSON, PartidaJSON> {

	/**
	 * Positions in the params array given to execute.
	 */
	public static final int PARAM_JUEGO = 0;
	public static final int PARAM_PARTIDA = 1;
	public static final int PARAM_CARTA = 2;
	public static final int PARAM_COLOR = 3;
	
	@Override
	protected PartidaJSON doInBackground(Object... params) {
		final JuegoActivity j = ((JuegoActivity)params[PARAM_JUEGO]);
		final PartidaJSON p = (PartidaJSON)params[PARAM_PARTIDA];
		RespuestaPartidaJSON r = null;
		Carta carta = (Carta)params[PARAM_CARTA];
		Carta color = (Carta)params[PARAM_COLOR];
		// -2 is sent for a missing card or colour.
		int idCarta = -2;
		if (carta != null) {
			idCarta = carta.getId();
		}
		int idColor = -2;
		if (color != null) {
			idColor = color.getId();
		}
		// Passed to onJugarCarta: the colour card when one was chosen, otherwise the played card.
		final Carta res = (color != null?color:carta);
		String error = "";
		// A play is also sent at the end of a round, even when it is not the user's turn.
		if (p.isTurno(Usuario.get().getCod()) || p.isFinRonda()) {
			try {
				r = WS.Partidas.jugar(p.getId(), Usuario.get().getCod(),idCarta, idColor, p.getTiempo());
				// PARTIDA_HACKER is not retried; it only sets the partidaNoSync message.
				if (r.getCod() == Respuestas.PARTIDA_HACKER) {
					Log.d("LastCard", "hacker cabron");
					error = j.getString(R.string.partidaNoSync);
				} else if (r.getCod() == Respuestas.PARTIDA_TIEMPO_ERR || r.getCod() == Respuestas.PARTIDA_FINALIZADA) {
					Log.d("LastCard", "Jugar carta error tiempo");
					// The current game is fetched, cached and pushed to the list before the single
					// retry, which sends the server's tiempo instead of the local one; a second
					// failure sets errorSync.
					RespuestaPartidaJSON sincronizada = WS.Partidas.get(p.getId());
					if (sincronizada.getCod() == Respuestas.OK) {
						PartidasService.actualizarPartida(sincronizada.getPartida());
						PartidasService.actualizarPartidasAct(sincronizada.getPartida());
						r = WS.Partidas.jugar(p.getId(), Usuario.get().getCod(),idCarta, idColor, sincronizada.getPartida().getTiempo());
						if (r.getCod() == Respuestas.OK) {
							Log.d("LastCard", "Jugar carta post-sincronizar");
							PartidasService.actualizarPartida(r.getPartida());
							PartidasService.actualizarPartidasAct(r.getPartida());
							j.onJugarCarta(p.getId(),r.getPartida(), res);
							return r.getPartida();
						} else {
							error = j.getString(R.string.errorSync);
							Log.d("LastCard", "Jugar carta Error post-sincronizar");
						}
					} else {
						error = j.getString(R.string.errorSync);
						Log.d("LastCard", "Jugar carta Error sincronizar");
					}
						
				} else if (r.getCod() == Respuestas.PARTIDA_NO_ES_TU_TURNO) {
					Log.d("LastCard", "Jugar carta no es tu turno");
					error = j.getString(R.string.noTurno);
				} else if (r.getCod() == Respuestas.PARTIDA_NO_EXISTE) {
					Log.d("LastCard", "Jugar carta Partida no existe");
					// The resume sends the local game as JSON, and the retry still uses
					// p.getTiempo(), not the resumed game's tiempo.
					r = WS.Partidas.resumir(Utils.getGson().toJson(p),Usuario.get().getCod());
					if (r.getPartida() != null) {
						Log.d("LastCard", "Jugar carta resumir partida");
						PartidasService.actualizarPartida(r.getPartida());
						PartidasService.actualizarPartidasAct(r.getPartida());
						r = WS.Partidas.jugar(p.getId(), Usuario.get().getCod(),idCarta, idColor, p.getTiempo());
						if (r.getCod() == Respuestas.OK) {
							Log.d("LastCard", "Jugar carta post-resumir partida");
							PartidasService.actualizarPartida(r.getPartida());
							PartidasService.actualizarPartidasAct(r.getPartida());
							j.onJugarCarta(p.getId(),r.getPartida(), res);
							return r.getPartida();
						} else {
							error = j.getString(R.string.errorResumirPartida)+r.getCod();
							Log.d("LastCard", "Jugar carta error post-resumir partida: " + r.getCod());
						}
					} else {
						Log.d("LastCard", "Jugar carta error resumir partida: " + r.getCod());
						error = j.getString(R.string.errorResumirPartida)+r.getCod();
					}
				} else if (r.getCod() == Respuestas.OK) {
					Log.d("LastCard", "Jugar carta OK");
					// Cache first, then the games list, then the activity, so the activity sees a
					// cache already holding the new state.
					PartidasService.actualizarPartida(r.getPartida());
					PartidasService.actualizarPartidasAct(r.getPartida());
					j.onJugarCarta(p.getId(),r.getPartida(), res);
					return r.getPartida();
				}
			} catch(Exception e) {
				// The exception message comes from the activity's resources, so this path needs j
				// to be set.
				error = j.getString(R.string.errorDesconocido);
				e.printStackTrace();
				EstadoService.errorConexion();
			}
			if (!"".equals(error) && j!=null) {
				final String mensaje = error;
				try {
					j.runOnUpdateThread(new Runnable() {
						public void run() {
							if (j!=null) 
								j.getPantalla().getGui().mostrarError(mensaje);
						}
					});
				} catch(Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		// Reached when it is not the user's turn, or after any handled failure; the activity is
		// told with a null game and the card it tried.
		j.onJugarCarta(p.getId(),null, res);
		return null;
	}
}
