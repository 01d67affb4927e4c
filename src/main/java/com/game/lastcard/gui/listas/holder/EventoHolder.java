/*
 * Caches the four text views of one event row (turn, players, date and messages), looked up once
 * from the inflated row layout so list code can fill them through getters instead of searching the
 * layout again.
 */
package com.game.lastcard.gui.listas.holder;

import android.view.View;
import android.widget.TextView;

import com.game.lastcard.R;
import com.gui.Holder;

public class EventoHolder extends Holder {
    private TextView txtTurno;
    private TextView txtJugadores;
    private TextView txtFecha;
    private TextView txtMensajes;

    /**
     * The layout must contain all four ids; findViewById returns null for a missing one, and the
     * matching getter then returns null.
     */
    public EventoHolder(View layout, Class tipo){
        super(layout, tipo);
        txtTurno = (TextView)layout.findViewById(R.id.txtTurno);
        txtJugadores = (TextView)layout.findViewById(R.id.txtJugadores);
        txtFecha = (TextView)layout.findViewById(R.id.txtFecha);
        txtMensajes = (TextView)layout.findViewById(R.id.txtMensajes);
    }

    public TextView getTxtJugadores() {
        return txtJugadores;
    }

    public TextView getTxtMensajes() {
        return txtMensajes;
    }

    public TextView getTxtFecha() {
        return txtFecha;
    }

    public TextView getTxtTurno() {
        return txtTurno;
    }
}
