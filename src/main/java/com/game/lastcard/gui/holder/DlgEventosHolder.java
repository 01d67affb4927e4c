/*
 * Holds the list and the checkbox of an events dialog, looked up once in the given view, so the
 * caller can set an adapter on the list and read or change the box.
 */
package com.game.lastcard.gui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.game.lastcard.R;

public class DlgEventosHolder {
    private ListView lista;
    private CheckBox check;
    
    public DlgEventosHolder(View v){
        lista = (ListView) v.findViewById(R.id.lstPartidas);
        check = (CheckBox) v.findViewById(R.id.chk_eventos);
    }
    
    public ListView getLista() {
        return lista;
    }
    public CheckBox getCheck() {
        return check;
    }
}
