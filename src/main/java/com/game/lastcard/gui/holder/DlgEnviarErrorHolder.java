/*
 * Finds the four widgets of a send-report dialog in the given view once and returns them through
 * getters: a text input, a label, and send and cancel buttons.
 */
package com.game.lastcard.gui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.lastcard.R;

public class DlgEnviarErrorHolder {
    private EditText motivo;
    private Button btnEnviar;
    private Button btnCancelar;
    private TextView txtPartida;
    
    /**
     * The view must contain these ids; any id it lacks leaves that field null.
     */
    public DlgEnviarErrorHolder(View v) {
        motivo = (EditText) v.findViewById(R.id.txtMotivo);
        btnEnviar = (Button) v.findViewById(R.id.btnEnviar);
        btnCancelar = (Button) v.findViewById(R.id.btnCancelar);
        txtPartida = (TextView) v.findViewById(R.id.txtPartida);
    }
    
    public EditText getMotivo() {
        return motivo;
    }
    
    public TextView getTxtPartida() {
        return txtPartida;
    }

    public Button getBtnEnviar() {
        return btnEnviar;
    }

    public Button getBtnCancelar() {
        return btnCancelar;
    }
}
