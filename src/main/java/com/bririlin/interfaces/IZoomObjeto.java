/*
 * Zoom receiver that can also take separate x and y scale factors.
 */
package com.bririlin.interfaces;

public interface IZoomObjeto extends IZoom {
	
	public void setZoom(float sx, float sy);
	
}
