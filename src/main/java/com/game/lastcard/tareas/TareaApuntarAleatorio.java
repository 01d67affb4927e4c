/*
 * Asks the server up to five times, one second apart, to join the user to a random game, behind a
 * loading dialog the user can cancel. The background result has three values: true or false from
 * JugadorHelper.tieneAleatoriosLong on the returned game's players, or null when no attempt got OK
 * or an exception ended the loop. onPostExecute maps these to an alert, or to a toast plus a game
 * timeout, or to a failure alert, all shown on the games screen taken from Contexto.
 */
package com.game.lastcard.tareas;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.Contexto;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.RespuestaPartidaTmpJSON;
import com.utils.Utils;

import java.util.List;

public class TareaApuntarAleatorio extends AsyncTask<List<JugadorJSON>, Boolean, Boolean> implements
        DialogInterface.OnCancelListener {

    public TareaApuntarAleatorio(Activity a) {
        // The task itself is the dialog's cancel listener, so dismissing the dialog cancels the
        // task.
        Utils.mostrarCargandoCancelable(a, a.getString(R.string.buscandoAleatoria), this);
    }

    @Override
    protected Boolean doInBackground(List<JugadorJSON>... params) {
        // At most five tries; with a non-OK code on every try the loop sleeps one second after
        // each, so it gives up after about five seconds and returns null.
        for (int i = 0; i < 5; i++) {
            try {
                RespuestaPartidaTmpJSON r = WS.Usuarios.aleatorio(Usuario.get().getCod());
                Log.d("LastCard", "Post aleatorio WS");
                if (r.getCod() == Respuestas.OK) {
                    return JugadorHelper.tieneAleatoriosLong(r.getPartida().getJugadores());
                } else {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                Log.d("LastCard", "Error buscando aleatorio: " + e.getMessage());
                // Any exception stops retrying at once, including the interruption of sleep caused
                // by cancel(true).
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean aleatorios) {
        Utils.ocultarCargando();
        if (aleatorios != null) {
            if (aleatorios.booleanValue()) {
                Utils.mostrarAlert(Contexto.getPartidas(), Contexto.getPartidas().getString(R.string.aleatorio1));
            } else {
                Utils.toastThd(Contexto.getPartidas(), Contexto.getPartidas().getString(R.string.aleatorio2));
                EstadoService.setTimeoutPartida();
            }
        } else {
            Utils.mostrarAlert(Contexto.getPartidas(), Contexto.getPartidas().getString(R.string.aleatorio3));
        }
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so none of the
        // result messages appear.
        this.cancel(true);
    }

}
