/*
 * Records one player's turn: the card played, if any, and the cards drawn.
 */
package com.game.lastcard.bean;

import com.game.lastcard.juego.sprites.JugadorGfx;
import com.game.lastcard.ws.json.CartaJSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Turno de cada jugador
 */
public class TurnoJugador{
    /**
     * Jugador
     */
    private JugadorGfx jugador;
    /**
     * Si ha movido carta
     */
    private CartaJSON carta;
    /**
     * Si ha robado carta
     */
    private List<CartaJSON> robadas;

    public JugadorGfx getJugador() {
        return jugador;
    }

    public void setJugador(JugadorGfx jugador) {
        this.jugador = jugador;
    }

    /**
     * carta and robadas may be null, meaning no card played or none drawn.
     */
    public TurnoJugador(JugadorGfx jugador, CartaJSON carta, List<CartaJSON> robadas) {
        this.jugador = jugador;
        this.carta = carta;
        this.robadas = robadas;
    }

    public void addRobada(CartaJSON c){
        // The list is created on the first draw, so a turn built with null robadas still accepts
        // cards.
        if(robadas==null){
            robadas = new ArrayList<CartaJSON>();
        }
        robadas.add(c);
    }

    public CartaJSON getCarta() {
        return carta;
    }

    public void setCarta(CartaJSON carta) {
        this.carta = carta;
    }

    public int getRobar() {
        // A null list counts as zero draws; getRobadas still returns null then, so callers needing
        // the list must check.
        return robadas!=null ? robadas.size() : 0;
    }

    public List<CartaJSON> getRobadas() {
        return robadas;
    }

    public void setRobadas(List<CartaJSON> robadas) {
        this.robadas = robadas;
    }
}
