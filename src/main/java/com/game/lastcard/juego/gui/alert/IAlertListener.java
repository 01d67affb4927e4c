/*
 * Callbacks an alert sends when touched, shown, or removed with an event.
 */
package com.game.lastcard.juego.gui.alert;

public interface IAlertListener {

	public void onTouch(Alert alert);

	public void onOcultado(Alert alert);
	
	public void onMostrar(Alert alert);
}
