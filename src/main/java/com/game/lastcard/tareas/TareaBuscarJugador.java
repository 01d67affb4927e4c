/*
 * Looks up a user by the text typed in BuscarJugador. If the server finds one, the user is saved
 * locally as a Jugador and the login is passed back to the dialog; otherwise an alert says the
 * user does not exist. The task shows no loading dialog of its own but hides one when it finishes.
 */
package com.game.lastcard.tareas;

import android.os.AsyncTask;

import com.game.lastcard.R;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.gui.dialogos.BuscarJugador;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.UsuarioJSON;
import com.utils.Utils;

public class TareaBuscarJugador extends AsyncTask<String, Jugador, Jugador> {

    // ---------------------- Atributos-----------------------
    private BuscarJugador act;

    // ---------------------- Constructores---------------------
    public TareaBuscarJugador(BuscarJugador act) {
        this.act = act;
    }

    @Override
    protected Jugador doInBackground(String... params) {
        String txt = params[0];
        Jugador j = null;
        try {
            UsuarioJSON u = WS.Usuarios.get(txt);
            if (u.getCod() == Respuestas.OK) {
                // Every successful lookup saves the player, using the key taken from the response.
                j = Jugador.guardarFromJSON(u, u.getKey());
            }
        } catch (Exception e) {
            // An exception leaves j null, which shows the same alert as a non-OK answer.
            e.printStackTrace();
        }
        return j;
    }

    @Override
    protected void onPostExecute(Jugador j) {
        Utils.ocultarCargando();
        if (j != null) {
            act.onSeleccionarJugador(j.login);
        } else {
            Utils.mostrarAlert(act.getActivity(), act.getActivity().getString(R.string.noExiste));
        }
    }
}
