/*
 * Caches a message list, a text input and a send button found in an Activity's content view, which
 * must be set before construction. setLista swaps the cached list reference only; the widget shown
 * on screen stays the same.
 */
package com.game.lastcard.gui.holder;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.game.lastcard.R;

public class MensajesHolder {
    private ListView lista;
    private EditText texto;
    private Button enviar;
    
    public MensajesHolder(Activity a){
        lista = (ListView) a.findViewById(R.id.lstMensajes);
        texto = (EditText) a.findViewById(R.id.txtMensaje);
        enviar = (Button) a.findViewById(R.id.btnEnviar);
    }

    public ListView getLista() {
        return lista;
    }

    public void setLista(ListView lista) {
        this.lista = lista;
    }

    public EditText getTexto() {
        return texto;
    }

    public Button getEnviar() {
        return enviar;
    }
}
