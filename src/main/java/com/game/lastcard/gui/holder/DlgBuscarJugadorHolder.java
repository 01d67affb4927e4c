/*
 * Looks up the widgets of a player-search dialog once, in the view passed in, and hands them out
 * through getters so the calling code can read the typed name and attach click handlers without
 * repeating findViewById.
 */
package com.game.lastcard.gui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.game.lastcard.R;

public class DlgBuscarJugadorHolder {
    private EditText jugador;
    private ImageButton btnBuscar;
    private Button btnCPU;
    private Button btnAleatorio;
    private Button btnCancelar;
    private Button btnRecientes;
    
    /**
     * Every lookup runs against the given view only, so that view must already hold the inflated
     * dialog layout; an id it lacks leaves the field null, and the matching getter then returns
     * null.
     */
    public DlgBuscarJugadorHolder(View v) {
        jugador = (EditText) v.findViewById(R.id.txtJugador);
        btnBuscar = (ImageButton) v.findViewById(R.id.btnBuscar);
        btnCPU = (Button) v.findViewById(R.id.btnCPU);
        btnAleatorio = (Button) v.findViewById(R.id.btnAleatorio);
        btnCancelar = (Button) v.findViewById(R.id.btnCancelar);
        btnRecientes = (Button) v.findViewById(R.id.btnRecientes);
    }
    
    public EditText getJugador() {
        return jugador;
    }
    public ImageButton getBtnBuscar() {
        return btnBuscar;
    }
    public Button getBtnCPU() {
        return btnCPU;
    }
    public Button getBtnCancelar() {
        return btnCancelar;
    }
    public Button getBtnRecientes() {
        return btnRecientes;
    }
    public Button getBtnAleatorio() {
        return btnAleatorio;
    }
}
