/*
 * Holds a section title and an integer id, both set once in the constructor.
 */
package com.game.lastcard.bean;

import com.gui.Item;

/**
 * Cabecera de una sección de la lista
 */
public class Cabecera implements Item {
    private String titulo;
    private int id;

    public Cabecera(String titulo, int id) {
        this.titulo = titulo;
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getId() {
        return id;
    }
}
