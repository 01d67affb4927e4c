/*
 * Callbacks for the start, progress and end of a zoom gesture, each returning a boolean.
 */
package com.bririlin.interfaces;

import org.andengine.input.touch.TouchEvent;

public interface IZoom {
	
	public boolean onZoomIni(TouchEvent evento);
	
	public boolean onZoomFin(float factor, TouchEvent evento);
	
	public boolean onZoom(float factor,TouchEvent evento);

}
