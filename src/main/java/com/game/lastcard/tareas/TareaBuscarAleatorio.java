/*
 * Picks a random human opponent for the BuscarJugador dialog. It sends the server the ids of the
 * players already chosen, leaving out CPU and RIVAL_NO ids, and turns the answer into a local
 * Jugador. That is a placeholder with id RIVAL_ALEATORIO when the server answers NO_ALEATORIO, or
 * else the stored or newly saved player when the server returns one the dialog is not already
 * using. On success the login goes back to the dialog and the dialog is closed; a null result
 * shows a generic error alert instead.
 */
package com.game.lastcard.tareas;

import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.R;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.gui.dialogos.BuscarJugador;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.UsuarioJSON;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TareaBuscarAleatorio extends AsyncTask<List<JugadorJSON>, Jugador, Jugador> {

    // ---------------------- Atributos-----------------------
    private BuscarJugador dialogo;

    // -------------------- Constructores---------------------
    public TareaBuscarAleatorio(BuscarJugador dialogo) {
        this.dialogo = dialogo;
        Utils.mostrarCargando(dialogo.getActivity(), dialogo.getActivity().getString(R.string.buscandoAleatorio));
    }

    @Override
    protected Jugador doInBackground(List<JugadorJSON>... params) {
        List<JugadorJSON> jugadoresJSON = params[0];
        // Only ids that are neither CPU nor RIVAL_NO are sent; for example, seats holding user 12,
        // a CPU and two RIVAL_NO entries send just [12].
        List<Long> jugadores = new ArrayList<Long>(jugadoresJSON.size());
        for (JugadorJSON j : jugadoresJSON) {
            if (!JugadorHelper.isCPU(j.getId()) && j.getId() != Constantes.RIVAL_NO) {
                jugadores.add(j.getId());
            }
        }
        // jugador stays null for any other code, for an OK whose user the dialog already uses, and
        // when an exception is thrown.
        Jugador jugador = null;
        try {
            UsuarioJSON u = WS.Usuarios.getAleatorio(Utils.getGson().toJson(jugadores));
            // NO_ALEATORIO yields a placeholder player with a fixed login rather than null, so the
            // dialog still receives a selection.
            if (u.getCod() == Respuestas.NO_ALEATORIO) {
                jugador = new Jugador();
                jugador.id = Constantes.RIVAL_ALEATORIO;
                jugador.login = dialogo.getActivity().getString(R.string.aleatorioConstante);
            } else if (u.getCod() == Respuestas.OK && !dialogo.usado(u.getDesc())) {
                jugador = Jugador.getById(u.getUsuario());
                // The local store is checked first, and only a user not found there is saved from
                // the response.
                if (jugador == null) {
                    jugador = Jugador.guardarFromJSON(u, u.getDesc());
                }
            }
        } catch (Exception e) {
            Log.d("LastCard", "Error buscando aleatorio: " + e.getMessage());
        }
        return jugador;
    }

    @Override
    protected void onPostExecute(Jugador j) {
        Utils.ocultarCargando();
        if (j != null) {
            dialogo.onSeleccionarJugador(j.login);
            // The dialog is closed only on success; on failure it stays open behind the alert.
            dialogo.getDialogo().dismiss();
        } else {
            Utils.mostrarAlert(dialogo.getActivity(), dialogo.getActivity().getString(R.string.errorDesconocido));
        }
    }
}
