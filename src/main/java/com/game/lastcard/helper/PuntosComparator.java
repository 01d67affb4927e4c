/*
 * Orders players by their points in ascending order, lowest first; players with equal points
 * compare as 0.
 */
package com.game.lastcard.helper;

import com.game.lastcard.ws.json.JugadorJSON;

import java.util.Comparator;

public class PuntosComparator implements Comparator<JugadorJSON> {

    @Override
    public int compare(JugadorJSON jugador, JugadorJSON otro) {
        return (jugador.getPuntos() < otro.getPuntos() ? -1 :
                (jugador.getPuntos() > otro.getPuntos() ? 1 : 0));
    }
}
