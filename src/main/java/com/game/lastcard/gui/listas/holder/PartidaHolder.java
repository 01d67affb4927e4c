/*
 * Holds the views of one game row in a list. Each of four player slots has a name, points, cards
 * and image view plus a table row, and the game as a whole has a date, a messages view and a round
 * view. The constructor resolves every view by id from the inflated layout, and callers fill the
 * row through the getters. Slot numbers 1 to 4 line up across names, points, cards, images and
 * rows, so index N always refers to the same slot.
 */
package com.game.lastcard.gui.listas.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.game.lastcard.R;
import com.gui.Holder;

public class PartidaHolder extends Holder {
    /**
     * Name view for each slot; the J1 to J4 suffix is shared with the points, cards and image
     * fields below, and the row1 to row4 fields follow the same slot order.
     */
    private TextView txtJ1;
    private TextView txtJ2;
    private TextView txtJ3;
    private TextView txtJ4;
    private TextView txtPuntosJ1;
    private TextView txtPuntosJ2;
    private TextView txtPuntosJ3;
    private TextView txtPuntosJ4;
    private TextView txtCartasJ1;
    private TextView txtCartasJ2;
    private TextView txtCartasJ3;
    private TextView txtCartasJ4;
    private ImageView imgJ1;
    private ImageView imgJ2;
    private ImageView imgJ3;
    private ImageView imgJ4;
    /**
     * Whole table rows per slot, exposed so a caller can change a slot's row as a unit rather than
     * only its single views.
     */
    private TableRow row1;
    private TableRow row2;
    private TableRow row3;
    private TableRow row4;
    /**
     * Game-wide views, one of each per row rather than per slot.
     */
    private TextView txtFecha;
    private TextView txtMensajes;
    private TextView txtRonda;

    /**
     * Every id looked up here must exist in the given layout; findViewById returns null for a
     * missing one, and that shows up only when a getter's result is used.
     */
    public PartidaHolder(View layout, Class tipo){
        super(layout, tipo);
        txtJ1 = (TextView)layout.findViewById(R.id.txtJugador1);
        txtJ2 = (TextView)layout.findViewById(R.id.txtJugador2);
        txtJ3 = (TextView)layout.findViewById(R.id.txtJugador3);
        txtJ4 = (TextView)layout.findViewById(R.id.txtJugador4);

        txtPuntosJ1 = (TextView)layout.findViewById(R.id.txtPuntosJ1);
        txtPuntosJ2 = (TextView)layout.findViewById(R.id.txtPuntosJ2);
        txtPuntosJ3 = (TextView)layout.findViewById(R.id.txtPuntosJ3);
        txtPuntosJ4 = (TextView)layout.findViewById(R.id.txtPuntosJ4);

        txtCartasJ1 = (TextView)layout.findViewById(R.id.txtCartasJ1);
        txtCartasJ2 = (TextView)layout.findViewById(R.id.txtCartasJ2);
        txtCartasJ3 = (TextView)layout.findViewById(R.id.txtCartasJ3);
        txtCartasJ4 = (TextView)layout.findViewById(R.id.txtCartasJ4);

        imgJ1 = (ImageView)layout.findViewById(R.id.imgJ1);
        imgJ2 = (ImageView)layout.findViewById(R.id.imgJ2);
        imgJ3 = (ImageView)layout.findViewById(R.id.imgJ3);
        imgJ4 = (ImageView)layout.findViewById(R.id.imgJ4);

        row1 = (TableRow)layout.findViewById(R.id.row1);
        row2 = (TableRow)layout.findViewById(R.id.row2);
        row3 = (TableRow)layout.findViewById(R.id.row3);
        row4 = (TableRow)layout.findViewById(R.id.row4);

        txtFecha = (TextView)layout.findViewById(R.id.txtFecha);
        txtMensajes = (TextView)layout.findViewById(R.id.txtMensajes);

        txtRonda = (TextView)layout.findViewById(R.id.txtRonda);
    }

    public TextView getTxtJ1() {
        return txtJ1;
    }

    public TextView getTxtJ2() {
        return txtJ2;
    }

    public TextView getTxtJ3() {
        return txtJ3;
    }

    public TextView getTxtJ4() {
        return txtJ4;
    }

    public TextView getTxtPuntosJ1() {
        return txtPuntosJ1;
    }

    public TextView getTxtPuntosJ2() {
        return txtPuntosJ2;
    }

    public TextView getTxtPuntosJ3() {
        return txtPuntosJ3;
    }

    public TextView getTxtPuntosJ4() {
        return txtPuntosJ4;
    }

    public TextView getTxtCartasJ1() {
        return txtCartasJ1;
    }

    public TextView getTxtCartasJ2() {
        return txtCartasJ2;
    }

    public TextView getTxtCartasJ3() {
        return txtCartasJ3;
    }

    public TextView getTxtCartasJ4() {
        return txtCartasJ4;
    }

    public ImageView getImgJ1() {
        return imgJ1;
    }

    public ImageView getImgJ2() {
        return imgJ2;
    }

    public ImageView getImgJ3() {
        return imgJ3;
    }

    public ImageView getImgJ4() {
        return imgJ4;
    }

    /**
     * Row getters return the TableRow found under row1 to row4 for slots 1 to 4.
     */
    public TableRow getRow1() {
        return row1;
    }

    public TableRow getRow2() {
        return row2;
    }

    public TableRow getRow3() {
        return row3;
    }

    public TableRow getRow4() {
        return row4;
    }

    public TextView getTxtMensajes() {
        return txtMensajes;
    }

    public TextView getTxtFecha() {
        return txtFecha;
    }

    public TextView getTxtRonda() {
        return txtRonda;
    }
}
