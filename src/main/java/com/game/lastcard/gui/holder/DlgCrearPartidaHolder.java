/*
 * Caches the widgets of a create-game dialog, found once in the given view, and exposes them
 * through getters. There are four player name fields, but search and delete buttons exist only for
 * slots 2 to 4, so slot 1 has no buttons of its own. Two text inputs and the create and cancel
 * buttons complete the set.
 */
package com.game.lastcard.gui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.game.lastcard.R;

public class DlgCrearPartidaHolder {
    private TextView jugador1;
    private TextView jugador2;
    private TextView jugador3;
    private TextView jugador4;
    private ImageButton buscar2;
    private ImageButton buscar3;
    private ImageButton buscar4;
    private ImageButton del2;
    private ImageButton del3;
    private ImageButton del4;
    private Button crear;
    private Button cancelar;
    private EditText rondas;
    private EditText tiempo;
    
    /**
     * All lookups use the passed view, which must already contain the inflated dialog layout. A
     * missing id leaves its field null rather than failing here, so the error only shows up once a
     * getter's result is used.
     */
    public DlgCrearPartidaHolder(View v) {
        jugador1 = (TextView) v.findViewById(R.id.txtJugador1);
        jugador2 = (TextView) v.findViewById(R.id.txtJugador2);
        jugador3 = (TextView) v.findViewById(R.id.txtJugador3);
        jugador4 = (TextView) v.findViewById(R.id.txtJugador4);
        // Search and delete buttons line up with the player field of the same number: buscar2 and
        // del2 go with jugador2, buscar3 and del3 with jugador3, and buscar4 and del4 with
        // jugador4.
        buscar2 = (ImageButton) v.findViewById(R.id.btnJugador2);
        buscar3 = (ImageButton) v.findViewById(R.id.btnJugador3);
        buscar4 = (ImageButton) v.findViewById(R.id.btnJugador4);
        del2 = (ImageButton) v.findViewById(R.id.btnDelJugador2);
        del3 = (ImageButton) v.findViewById(R.id.btnDelJugador3);
        del4 = (ImageButton) v.findViewById(R.id.btnDelJugador4);
        crear = (Button) v.findViewById(R.id.btnCrear);
        cancelar = (Button) v.findViewById(R.id.btnCancelar);
        rondas = (EditText) v.findViewById(R.id.txtRondas);
        tiempo = (EditText) v.findViewById(R.id.txtTiempo);
    }
    
    public TextView getJugador1() {
        return jugador1;
    }
    public TextView getJugador2() {
        return jugador2;
    }
    public TextView getJugador3() {
        return jugador3;
    }
    public TextView getJugador4() {
        return jugador4;
    }
    public Button getCrear() {
        return crear;
    }
    public ImageButton getBuscar2() {
        return buscar2;
    }
    public ImageButton getBuscar3() {
        return buscar3;
    }
    public ImageButton getBuscar4() {
        return buscar4;
    }
    public ImageButton getDel2() {
        return del2;
    }
    public ImageButton getDel3() {
        return del3;
    }
    public ImageButton getDel4() {
        return del4;
    }
    public Button getCancelar() {
        return cancelar;
    }
    public EditText getRondas() {
        return rondas;
    }

    public EditText getTiempo() {
        return tiempo;
    }
}
