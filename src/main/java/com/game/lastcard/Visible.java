package com.game.lastcard;

/**
 * interface Visible: para saber si una pantalla se encuentra visible o no
 *
 */
public interface Visible {
    /**
     * devuelve TRUE si la ventana esta visible, FALSE en otro caso
     *
     * @return BOOLEAN
     */
    boolean isVisible();
}
