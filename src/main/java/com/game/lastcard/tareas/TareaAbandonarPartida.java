/*
 * Leaves a game on the server in the background and, on success, removes it from the in-memory
 * game map, deletes its local row and deletes its messages, then drops it from the games list on
 * screen. If the server answers that the game does not exist, the game is uploaded with resumir
 * and the leave is retried once. The background result is the game when a leave call returned OK
 * and null otherwise, and onPostExecute uses it to choose between an error alert and updating the
 * activity's data.
 */
package com.game.lastcard.tareas;

import android.app.Activity;
import android.os.AsyncTask;

import com.game.lastcard.PartidasActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.RespuestaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

public class TareaAbandonarPartida extends AsyncTask<PartidaJSON, PartidaJSON, PartidaJSON> {

    // ---------------------- Atributos-----------------------
    private Activity act;

    // -------------------- Constructores---------------------
    public TareaAbandonarPartida(Activity act) {
        this.act = act;
        // The loading dialog appears as soon as the task is built, before execute, and is hidden
        // in onPostExecute.
        Utils.mostrarCargando(act, act.getString(R.string.abandonando));
    }

    @Override
    protected PartidaJSON doInBackground(PartidaJSON... params) {
        // p stays null unless one of the leave calls returns OK; null is the failure signal for
        // onPostExecute.
        PartidaJSON p = null;
        try {
            PartidaJSON partida = params[0];
            RespuestaJSON r = WS.Partidas.abandonar(partida.getId(), Usuario.get().getCod());
            if (r.getCod() == Respuestas.OK) {
                p = partida;
            } else if (r.getCod() == Respuestas.PARTIDA_NO_EXISTE) {
                // se envia la partida al servidor y se reintenta el abandono
                RespuestaPartidaJSON rr = WS.Partidas.resumir(Utils.getGson().toJson(partida), Usuario.get().getCod());
                if (rr.getCod() == Respuestas.OK) {
                    // The leave is retried exactly once, and only after resumir answered OK; any
                    // other resumir code leaves p null.
                    r = WS.Partidas.abandonar(partida.getId(), Usuario.get().getCod());
                    if (r.getCod() == Respuestas.OK) {
                        p = partida;
                    }
                }
            }
            if (p != null) {
                // The game is taken out of the in-memory map by id, and that removed instance is
                // what the local delete and the message cleanup use.
                PartidaJSON partidaQuitada = PartidasService.getPartidas().remove(p.getId());
                new Partida(partidaQuitada).delete();
                Mensaje.deleteByPartida(partidaQuitada.getId());
            }
        } catch (Exception e) {
            // An exception thrown before a leave call succeeds leaves p null, so the user sees the
            // error alert.
            e.printStackTrace();
        }
        return p;
    }

    @Override
    protected void onPostExecute(PartidaJSON p) {
        // Null covers both a non-OK server answer and a failure that raised an exception.
        if (p == null) {
            Utils.mostrarAlert(act, act.getString(R.string.errorAbandonando));
        } else {
            ((PartidasActivity) act).getDatos().existeYborra(p);
            ((PartidasActivity) act).getDatos().notifyDataSetChanged();
        }
        Utils.ocultarCargando();
    }

}
