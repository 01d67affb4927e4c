/*
 * Callback contract: implementers receive an IEntity through onFin.
 */
package com.game.lastcard.juego.gui;

import org.andengine.entity.IEntity;

public interface IFin {

	public void onFin(IEntity ie);
}
