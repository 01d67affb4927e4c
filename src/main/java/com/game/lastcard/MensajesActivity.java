/*
 * Shows the chat of one game, whose id comes from the "mensaje" intent extra, and lets the user
 * send new messages. onCreate wires both the send button and the keyboard's send action to enviar.
 * onResume registers the screen in Contexto and reloads that game's messages. It builds a new
 * adapter on the first resume, or when the stored count differs from what is shown. enviar puts
 * the new message on screen at once and hands it to TareaEnviarMensaje; actualizar and error later
 * mark it as sent or failed. Other code can queue messages with addTmp and show them with
 * actualizarUI.
 */
package com.game.lastcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.gui.holder.MensajesHolder;
import com.game.lastcard.gui.listas.adapter.MensajesAdapter;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.tareas.TareaEnviarMensaje;
import com.gui.Item;

import java.util.ArrayList;
import java.util.List;

public class MensajesActivity extends Activity implements Visible {

    private Partida p;
    private long id;

    /**
     * Messages queued by addTmp, waiting to be shown; actualizarUI copies them into the adapter
     * and empties the list only when called with borrarCache true.
     */
    private List<Mensaje> cache = new ArrayList<Mensaje>();

    private MensajesAdapter datos;
    private MensajesHolder h;
    private boolean visible;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mensajes);

        h = new MensajesHolder(this);

        h.getEnviar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviar();
            }
        });

        h.getTexto().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    enviar();
                }
                // Returns true for every action, so the editor consumes the event even when it is
                // not IME_ACTION_SEND.
                return true;
            }
        });

        // Needs an intent that carries the "mensaje" long extra; this id is what onResume passes
        // to Mensaje.getByPartida and Partida.getById.
        id = getIntent().getExtras().getLong("mensaje");
    }


    public void addTmp(Mensaje m) {
        cache.add(m);
    }

    /**
     * The adapter and list are only touched inside runOnUiThread, so this may be called from a
     * background thread. With borrarCache false the cache is kept, so two calls with 2 cached
     * messages add 4 rows.
     */
    public void actualizarUI(final boolean borrarCache) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    for (Mensaje m : cache) {
                        datos.add(m);
                    }
                    datos.notifyDataSetChanged();
                    h.getLista().setSelection(datos.getCount() - 1);
                    if (borrarCache) {
                        cache.clear();
                    }
                } catch (Exception e) {
                    Log.d("LastCard", "!!!!!!Error Sync!!!!!" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    public void enviar() {
        String txt = h.getTexto().getText().toString();
        // The field is cleared even when it holds nothing, and empty text sends nothing.
        h.getTexto().setText("");
        if (txt.length() > 0) {
            final Mensaje m = new Mensaje();
            // p and datos are set in onResume, so this depends on the screen having resumed at
            // least once.
            m.partida = p.id;
            m.texto = txt;
            m.usuario = Usuario.get().getCod();
            m.enviado = false;
            m.tiempo = System.currentTimeMillis();

            // The message is shown before the task runs, with enviado still false.
            datos.add(m);
            h.getLista().setSelection(datos.getCount() - 1);

            new TareaEnviarMensaje(this, m).execute(txt);
        }
    }

    public void actualizar(List<Mensaje> mensajes, Mensaje m) {
        // Adds every element except the last one: for 3 messages, only indexes 0 and 1 are added.
        for (int i = 0; i < mensajes.size() - 1; i++) {
            datos.add(mensajes.get(i));
        }
        m.enviado = true;
        datos.notifyDataSetChanged();
        h.getLista().setSelection(datos.getCount() - 1);
    }

    /**
     * The failed message stays in the list, now flagged, and is redrawn.
     */
    public void error(Mensaje m) {
        m.error = true;
        datos.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        visible = false;
        // Unregisters from Contexto and switches EstadoService to its out-of-screen timeout, the
        // reverse of the steps in onResume.
        Contexto.limpiarMensajes();
        EstadoService.setTimeoutOut();
        super.onPause();
    }

    public Partida getPartida() {
        return p;
    }

    public MensajesAdapter getDatos() {
        return datos;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        Contexto.setMensajes(this);
        Contexto.getNotificaciones(getApplicationContext()).reset();
        EstadoService.setTimeoutMensajes();

        EstadoService.setEjecutar(true);

        // Reloaded on every resume and compared by size; for example, 10 rows shown against 12
        // stored causes a rebuild. On a rebuild, the game's tMensaje is set to the last message's
        // time and saved, and the games list clears that game's unread count.
        List<Item> items = Mensaje.getByPartida(id);
        if (datos == null) {
            p = Partida.getById(id);
            datos = new MensajesAdapter(this, R.layout.mensaje_row_margenes, items, p);
            if (items != null && items.size() > 0) {
                Mensaje m = (Mensaje) items.get(items.size() - 1);
                p.tMensaje = m.tiempo;
                p.update();
                if (Contexto.getPartidas() != null) {
                    Contexto.getPartidas().borrarMensajes(p.id);
                }
            }

            h.getLista().setAdapter(datos);
        } else {
            if (datos != null && datos.getCount() != items.size()) {
                p = Partida.getById(id);
                datos = new MensajesAdapter(this, R.layout.mensaje_row_margenes, items, p);
                if (items != null && items.size() > 0) {
                    Mensaje m = (Mensaje) items.get(items.size() - 1);
                    p.tMensaje = m.tiempo;
                    p.update();
                    if (Contexto.getPartidas() != null) {
                        Contexto.getPartidas().borrarMensajes(p.id);
                    }
                }
                h.getLista().setAdapter(datos);

            }
        }
        h.getLista().setSelection(datos.getCount() - 1);

    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public Partida getP() {
        return p;
    }

    public void setP(Partida p) {
        this.p = p;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("mensaje")) {
            // A different game replaces id, and datos is nulled, so the onResume that follows
            // builds a fresh adapter instead of comparing counts.
            if (id != intent.getExtras().getLong("mensaje")) {
                id = intent.getExtras().getLong("mensaje");
                datos = null;
                if (Contexto.getJuego() != null) {
                    Contexto.getJuego().cambiar(id, false, false, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Undoes the setEjecutar(true) done in onResume before leaving.
        EstadoService.setEjecutar(false);
        super.onBackPressed();
    }
}
