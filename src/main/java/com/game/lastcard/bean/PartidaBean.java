/*
 * Wraps a game received from the service for display, adding its player names and an unread
 * message count taken once at construction.
 */
package com.game.lastcard.bean;

import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Item;

import java.util.List;

/**
 * Bean de partida para la vista
 */
public class PartidaBean implements Item {
    private PartidaJSON p;
    private List<String> jugadores;
    private int mensajes;

    public PartidaBean(PartidaJSON p){
        this.p = p;
        jugadores = JugadorHelper.getNombres(p);
        // The unread count is read once here; addMensaje and setMensajes change it afterwards
        // without touching storage.
        mensajes = Mensaje.getNoLeidosByPartida(p.getId());
    }

    public PartidaJSON getP() {
        return p;
    }

    public void setP(PartidaJSON p) {
        this.p = p;
    }

    public List<String> getJugadores() {
        return jugadores;
    }


    public int getMensajes() {
        return mensajes;
    }

    public void setMensajes(int mensajes) {
        this.mensajes = mensajes;
    }

    public void addMensaje(int count){
        mensajes+=count;
    }
}
