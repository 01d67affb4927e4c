/*
 * Keeps the game list and an ActionBar widget from the markupartist library, both found in the
 * Activity's current content view; setLista replaces only the cached list reference.
 */
package com.game.lastcard.gui.holder;

import android.app.Activity;
import android.widget.ListView;

import com.game.lastcard.R;
import com.markupartist.android.widget.ActionBar;

public class PartidasHolder {
    private ListView lista;
    private ActionBar action;
    
    public PartidasHolder(Activity a){
        lista = (ListView) a.findViewById(R.id.lstPartidas);
        action = (ActionBar)a.findViewById(R.id.actionbar);
    }

    public ListView getLista() {
        return lista;
    }

    public void setLista(ListView lista) {
        this.lista = lista;
    }

    public ActionBar getAction() {
        return action;
    }
}
