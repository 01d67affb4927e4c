/*
 * Looks up a header row's title, image and trash button once, in the constructor, so an adapter
 * can reuse them; the layout and class go on to Holder.
 */
package com.game.lastcard.gui.listas.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.lastcard.R;
import com.gui.Holder;

/**
 * Holder de cabecera_row: título, imagen y botón de borrar finalizadas.
 */
public class CabeceraHolder extends Holder {
    private TextView titulo;
    private ImageView imagen;
    private ImageButton trash;

    public CabeceraHolder(View layout, Class tipo){
        super(layout, tipo);
        // A view with one of these ids but a different widget type makes the cast throw.
        this.titulo = (TextView)layout.findViewById(R.id.txtTitulo);
        this.imagen = (ImageView)layout.findViewById(R.id.imgCabecera);
        this.trash = (ImageButton)layout.findViewById(R.id.btnTrash);
    }

    public TextView getTitulo() {
        return titulo;
    }

    public ImageView getImagen() {
        return imagen;
    }

    /**
     * null if the layout has no btnTrash view.
     */
    public ImageButton getTrash() {
        return trash;
    }
}
