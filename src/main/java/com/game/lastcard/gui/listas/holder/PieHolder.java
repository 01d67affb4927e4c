/*
 * Footer row holder that finds its single info text view by id once, so list code can set the
 * footer text through getInfo.
 */
package com.game.lastcard.gui.listas.holder;

import android.view.View;
import android.widget.TextView;

import com.game.lastcard.R;
import com.gui.Holder;

public class PieHolder extends Holder {
    private TextView info;

    public PieHolder(View layout, Class tipo){
        super(layout, tipo);
        this.info = (TextView)layout.findViewById(R.id.txtInfo);
    }

    public TextView getInfo() {
        return info;
    }
}
