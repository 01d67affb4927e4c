package com.game.lastcard.bean;

import com.gui.Item;

/**
 * Pie de una sección de la lista con el número de partidas
 */
public class Pie implements Item {
    private int count;

    public Pie(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
