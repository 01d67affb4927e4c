/*
 * Holds the views of one chat message row: the message text, sender, date, an image view and the
 * linear layout around it. Each view is found once by id in the constructor and handed out through
 * getters.
 */
package com.game.lastcard.gui.listas.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.lastcard.R;
import com.gui.Holder;

public class MensajeHolder extends Holder {
    private TextView texto;
    private TextView usuario;
    private TextView fecha;
    private ImageView imgEnviado;
    private LinearLayout layoutImg;

    public MensajeHolder(View layout, Class tipo){
        super(layout, tipo);
        texto = (TextView)layout.findViewById(R.id.txtMensaje);
        usuario = (TextView)layout.findViewById(R.id.txtUsuario);
        fecha = (TextView)layout.findViewById(R.id.txtFecha);
        imgEnviado = (ImageView)layout.findViewById(R.id.imgEnviado);
        // The container is looked up under the lytMensaje id, and getLayoutImagen and getLayoutImg
        // both return this same view.
        layoutImg = (LinearLayout)layout.findViewById(R.id.lytMensaje);
    }

    public TextView getTexto() {
        return texto;
    }

    public TextView getUsuario() {
        return usuario;
    }

    public LinearLayout getLayoutImagen() {
        return layoutImg;
    }

    public TextView getFecha() {
        return fecha;
    }

    public LinearLayout getLayoutImg() {
        return layoutImg;
    }

    public ImageView getImgEnviado() {
        return imgEnviado;
    }
}
