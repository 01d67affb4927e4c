/*
 * Hooks a game activity implements to react when an ad arrives or fails, and to adjust the
 * request.
 */
package com.bririlin.interfaces;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public interface Anuncio {
	
	
	public void mostrarAnuncio(AdView adview);
	
	public void ocultarAnuncio(AdView adview);
	
	public void onRequest(AdRequest request);

}
