/*
 * Drag receiver that can also be placed at a given position.
 */
package com.bririlin.interfaces;

public interface IMoverObjeto extends IMover {
	
	public void setMoverPosicion(float px, float py);
}
