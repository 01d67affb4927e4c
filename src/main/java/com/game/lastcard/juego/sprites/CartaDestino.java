package com.game.lastcard.juego.sprites;

/**
 * Elemento de la lista destino de PantallaJugar, que solo se declara y se vacía.
 */
public class CartaDestino {
}
