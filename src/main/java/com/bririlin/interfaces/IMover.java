/*
 * Callbacks for the start, progress and end of a drag.
 */
package com.bririlin.interfaces;

import org.andengine.input.touch.TouchEvent;

public interface IMover {
	
	public void onIniciarMover(TouchEvent evento);
	
	public void onMover(TouchEvent evento);
	
	public void onFinMover(TouchEvent evento, IMoverObjeto objetoMover);
}
