/*
 * Skips the current turn of a game through the web service on a background thread while a loading
 * indicator is shown. The constructor shows the indicator, doInBackground calls WS.Partidas.saltar
 * and stores the returned game through PartidasService when the code is OK or PARTIDA_TIEMPO_ERR,
 * and onPostExecute hands the outcome to the game screen from Contexto on that screen's thread,
 * then hides the indicator.
 */
package com.game.lastcard.tareas;

import android.app.Activity;
import android.os.AsyncTask;

import com.game.lastcard.Contexto;
import com.game.lastcard.bean.Run;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

public class TareaSaltarTurno extends AsyncTask<PartidaJSON, RespuestaPartidaJSON, RespuestaPartidaJSON> {

    /**
     * Kept so onPostExecute can hide the indicator on the same activity's UI thread.
     */
    private Activity act;

    public TareaSaltarTurno(final Activity act) {
        this.act = act;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.mostrarCargando(act, "Saltando turno...");
            }
        });
    }

    @Override
    protected RespuestaPartidaJSON doInBackground(PartidaJSON... params) {
        // Stays null if the web call throws, and onPostExecute treats null as an error.
        RespuestaPartidaJSON r = null;
        try {
            PartidaJSON partida = params[0];
            r = WS.Partidas.saltar(partida.getId(), partida.getTiempo(), partida.getTurno().getId(), Usuario.get().getCod());
            // 16: the player was removed from the game
            if (r.getCod() == Respuestas.OK || r.getCod() == Respuestas.PARTIDA_TIEMPO_ERR) {
                PartidasService.actualizarPartida(r.getPartida());
            }
        } catch (Exception e) {
            // Exceptions are only printed; if actualizarPartida throws after the call returned, r
            // still holds the reply and is returned.
            e.printStackTrace();
        }
        return r;
    }

    @Override
    protected void onPostExecute(final RespuestaPartidaJSON r) {
        if (Contexto.getJuego() != null) {
            EstadoService.runJuegoThread(Contexto.getJuego(), new Run() {
                @Override
                public void run() throws Exception {
                    if (r != null && r.getCod() == Respuestas.OK) {
                        Contexto.getJuego().onPeticion(r.getPartida());
                    } else if (r != null && r.getCod() == Respuestas.PARTIDA_TIEMPO_ERR) {
                        // This reply still carries a game, so the screen switches to that game's
                        // id instead of reporting an error.
                        Contexto.getJuego().cambiar(r.getPartida().getId(), true, true, true);
                    } else {
                        Contexto.getJuego().onError("Error saltando turno");
                    }
                }
            });
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.ocultarCargando();
            }
        });
    }
}
