/*
 * Background task that refreshes one game from the server, but only when it is the local user's
 * turn. The params array carries the game activity and the game at the indexes below. If the
 * server reports that the game does not exist, the local copy is sent to resumir. A game that
 * comes back is merged through PartidasService.actualizarPartida and then passed to the activity's
 * onPeticion. Failures become a message shown on the activity's update thread.
 */
package com.game.lastcard.service.tarea;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.JuegoActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

public class TareaGetPartida extends AsyncTask<Object, PartidaJSON, PartidaJSON> {

	/**
	 * Positions in the params array given to execute.
	 */
	public static final int PARAM_JUEGO = 0;
	public static final int PARAM_PARTIDA = 1;

	/**
	 * Used only to build error strings.
	 */
	private Context ctx;
	
	public TareaGetPartida(Context ctx) {
		this.ctx = ctx;
	}
	
	@Override
	protected PartidaJSON doInBackground(Object... params) {
		final JuegoActivity j = (JuegoActivity)params[PARAM_JUEGO];
		PartidaJSON p = (PartidaJSON)params[PARAM_PARTIDA];
		RespuestaPartidaJSON r = null;
		String error = "";
		// If it is not the user's turn, nothing is requested and the task returns null.
		if (p.isTurno(Usuario.get().getCod())) {
			try {
				r = WS.Partidas.get(p.getId());
				// Success of the resume is judged by a non-null game in the reply, not by its
				// code.
				if (r.getCod() == Respuestas.PARTIDA_NO_EXISTE) {
					Log.d("LastCard", "Get partida Partida no existe");
					r = WS.Partidas.resumir(Utils.getGson().toJson(p),Usuario.get().getCod());
					if (r.getPartida() != null) {
						Log.d("LastCard", "Get partida resumir partida");
						PartidasService.actualizarPartida(r.getPartida());
						if (j != null) {
							j.onPeticion(r.getPartida());
						}
						return r.getPartida();
					} else {
						Log.d("LastCard", "Get partida error resumir partida: " + r.getCod());
						error = ctx.getString(R.string.errorResumirPartida)+r.getCod();
					}
				} else if (r.getCod() == Respuestas.OK) {
					Log.d("LastCard", "Get partida OK");
					PartidasService.actualizarPartida(r.getPartida());
					if (j != null) {
						j.onPeticion(r.getPartida());
					}
					return r.getPartida();
				}
			} catch(Exception e) {
				error = ctx.getString(R.string.errorDesconocido);
				e.printStackTrace();
				EstadoService.errorConexion();
			}
			// Errors are shown only when an activity was passed; the GUI call is posted with
			// runOnUpdateThread because doInBackground runs off that thread.
			if (!"".equals(error) && j != null) {
				final String mensaje = error;
				j.runOnUpdateThread(new Runnable() {
					public void run() {
						j.getPantalla().getGui().mostrarError(mensaje);
					}
				});
			}
		}
		return null;
	}
}
