/*
 * Creates a game on the server for up to four seats, then stores the returned game in the
 * in-memory map and the local database and hands it to PartidasActivity. The seat list given to
 * execute is padded in place with RIVAL_NO up to four entries, because the create call takes
 * exactly four player ids. An OK code closes the creation dialog when there is one,
 * PARTIDA_VAL_USUARIOS shows a validation alert, and any other code is shown in the error text. A
 * null response, left by an exception, gives a generic error.
 */
package com.game.lastcard.tareas;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.PartidasActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

import java.util.List;

public class TareaCrearPartida extends AsyncTask<List<JugadorJSON>, RespuestaPartidaJSON, RespuestaPartidaJSON> {
    // ---------------------- Atributos-----------------------
    private Activity act;
    /**
     * The creation dialog; it may be null, and it is closed only after a successful creation.
     */
    private AlertDialog d;
    private int rondas;
    private int tiempo;

    // -------------------- Constructores---------------------
    public TareaCrearPartida(Activity act, AlertDialog d, int rondas, int tiempo) {
        this.act = act;
        this.d = d;
        this.rondas = rondas;
        this.tiempo = tiempo;
        Utils.mostrarCargando(act, act.getString(R.string.creandoPartida));
    }

    @Override
    protected RespuestaPartidaJSON doInBackground(List<JugadorJSON>... params) {
        List<JugadorJSON> j = params[0];
        Usuario.get();
        RespuestaPartidaJSON r = null;
        try {
            // Padding changes the caller's list: two seats get two RIVAL_NO entries added, and a
            // list that already has four or more is left unchanged.
            for (int i = j.size(); i < 4; i++) {
                JugadorJSON no = new JugadorJSON();
                no.setId(Constantes.RIVAL_NO);
                j.add(no);
            }
            // The first seat's id comes first, then the fixed 0, rondas and tiempo, then seats 1
            // to 3.
            r = WS.Partidas.crear(j.get(0).getId(), 0, this.rondas, this.tiempo, j.get(1).getId(), j.get(2).getId(), j.get(3).getId());
            if (r.getCod() == Respuestas.OK) {
                // On OK the players' dates are updated first, then the game is put in the memory
                // map under its id, then a database row is inserted.
                Jugador.actualizarFecha(r.getPartida().getJugadores());
                PartidasService.getPartidas().put(r.getPartida().getId(), r.getPartida());
                new Partida(r.getPartida()).insert();
            }
        } catch (Exception e) {
            Log.e("LastCard", "Error creando partida: " + e.getMessage());
        }
        return r;
    }

    @Override
    protected void onPostExecute(RespuestaPartidaJSON res) {
        Utils.ocultarCargando();
        if (res != null) {
            if (res.getCod() == Respuestas.OK) { // Ok partida creada
                ((PartidasActivity) act).onNuevaPartida(res.getPartida());
                if (d != null) {
                    d.dismiss();
                }
            } else if (res.getCod() == Respuestas.PARTIDA_VAL_USUARIOS) {// error de validacion
                Utils.mostrarAlert(act, act.getString(R.string.errorValidando));
            } else {                        // error desconocido
                // The numeric response code is added to the message so unknown failures can be
                // told apart.
                Utils.mostrarAlert(act, act.getString(R.string.errorDesconocido) + ". ID: " + res.getCod());
            }
        } else {
            Utils.mostrarAlert(act, act.getString(R.string.errorDesconocido));
        }
    }
}
