/*
 * Sends a chat message text for the activity's current game and stores every message the server
 * sends back. Each returned message is saved, and its time is written to the game's tMensaje with
 * the game row updated. The activity then receives either the stored list together with the
 * pending message m, or an error callback with m when the answer is not OK or the call throws.
 */
package com.game.lastcard.tareas;

import android.os.AsyncTask;
import android.util.Log;

import com.game.lastcard.MensajesActivity;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.MensajeJSON;
import com.game.lastcard.ws.json.RespuestaMensajesJSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Tarea asincrona que se encarga de enviar un mensaje en una partida
 */
public class TareaEnviarMensaje extends AsyncTask<String, List<Mensaje>, List<Mensaje>> {

    private MensajesActivity act;
    /**
     * The message as the activity holds it before sending; it is passed back whether the send
     * succeeds or fails.
     */
    private Mensaje m;

    public TareaEnviarMensaje(MensajesActivity act, Mensaje m) {
        this.act = act;
        this.m = m;
    }

    @Override
    protected List<Mensaje> doInBackground(String... params) {
        String texto = params[0];
        long u = Usuario.get().getCod();
        Partida p = act.getPartida();
        try {
            RespuestaMensajesJSON mensajes = WS.Peticiones.addMensaje(u, p.id, texto);
            if (mensajes.getCod() == Respuestas.OK) {
                List<Mensaje> list = new ArrayList<Mensaje>(mensajes.getMensaje().size());
                for (MensajeJSON mj : mensajes.getMensaje()) {
                    // This local m hides the field; onPostExecute still passes the field.
                    Mensaje m = new Mensaje(mj);
                    m.guardar();
                    // tMensaje is overwritten for each message, so the game ends up with the time
                    // of the last message in the server's order, and the row is updated once per
                    // message.
                    p.tMensaje = m.tiempo;
                    p.update();
                    list.add(m);
                }
                return list;
            }
        } catch (Exception e) {
            Log.e("LastCard", "Error enviando mensaje: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Mensaje> res) {
        if (res != null) {
            act.actualizar(res, m);
        } else {
            act.error(m);
        }
    }
}
