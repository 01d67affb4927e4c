/*
 * Requests a temporary game from the server for the human players among the chosen seats, with the
 * given rounds and time, behind a loading dialog. On OK it tells the user the game was created and
 * is waiting, then closes the creation dialog if there is one. Nothing is stored locally or in
 * memory here. A null response, left by an exception, gives a generic error alert.
 */
package com.game.lastcard.tareas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.R;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.RespuestaPartidaTmpJSON;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TareaCrearPartidaTmp extends AsyncTask<List<JugadorJSON>, RespuestaPartidaTmpJSON, RespuestaPartidaTmpJSON> {
    // ---------------------- Atributos-----------------------
    private Activity act;
    private AlertDialog d;
    private int rondas;
    private int tiempo;

    // -------------------- Constructores---------------------
    public TareaCrearPartidaTmp(Activity act, AlertDialog d, int rondas, int tiempo) {
        this.act = act;
        this.d = d;
        this.rondas = rondas;
        this.tiempo = tiempo;
        Utils.mostrarCargando(act, act.getString(R.string.creandoPartida));
    }

    @Override
    protected RespuestaPartidaTmpJSON doInBackground(List<JugadorJSON>... params) {
        List<JugadorJSON> jugadoresJSON = params[0];
        // The same filtering as the random search: CPU and RIVAL_NO ids are dropped, so seats
        // holding user 12, a CPU and RIVAL_NO send [12].
        List<Long> jugadores = new ArrayList<Long>(jugadoresJSON.size());
        for (JugadorJSON j : jugadoresJSON) {
            if (!JugadorHelper.isCPU(j.getId()) && j.getId() != Constantes.RIVAL_NO) {
                jugadores.add(j.getId());
            }
        }
        RespuestaPartidaTmpJSON r = null;
        try {
            // The argument order differs from the permanent game: rondas comes before the fixed 0,
            // then tiempo.
            r = WS.Partidas.crearTmpNew(Utils.getGson().toJson(jugadores), this.rondas, 0, this.tiempo);
        } catch (Exception e) {
            Log.e("LastCard", "Error creando partida: " + e.getMessage());
        }
        return r;
    }

    @Override
    protected void onPostExecute(RespuestaPartidaTmpJSON res) {
        Utils.ocultarCargando();
        if (res != null) {
            if (res.getCod() == Respuestas.OK) { // Ok partida creada
                // The alert uses the dialog's context when there is a dialog and the activity
                // otherwise.
                Context ctx = d != null ? d.getContext() : act;
                Utils.mostrarAlert(ctx, ctx.getString(R.string.partidaCreadaEsperando));
                if (d != null) {
                    d.dismiss();
                }
            }
        } else {
            Utils.mostrarAlert(act, act.getString(R.string.errorDesconocido));
        }
    }
}
