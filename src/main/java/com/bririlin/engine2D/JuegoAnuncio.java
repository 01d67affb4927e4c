/*
 * Adds a banner ad to the game activity's RelativeLayout and shows or hides it. iniciarAnuncio
 * creates the banner once, places it at the top or bottom, and loads a request that subclasses can
 * adjust through onRequest. Ad callbacks are forwarded to the Anuncio hooks mostrarAnuncio and
 * ocultarAnuncio.
 */
package com.bririlin.engine2D;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.bririlin.interfaces.Anuncio;

public abstract class JuegoAnuncio extends JuegoPrincipal implements AdListener,Anuncio {
	
	protected AdView anuncio;
	/**
	 * Fixed value returned by getAnuncioHeight; it is not measured from the banner.
	 */
	public final int ANUNCIO_HEIGHT=80;
	
	protected void iniciarAnuncio(String ID, boolean abajo){
		// The banner is built and requested only on the first call; later calls only make it
		// visible again, and their ID and position arguments are ignored.
		if(anuncio==null){
			anuncio=new AdView(this,AdSize.BANNER, ID);
			anuncio.setAdListener(this);
	    	
	    	RelativeLayout layout = (RelativeLayout) findViewById(getIDLayout());
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	        if (abajo)
	        	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	        else
	        	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	        layout.addView(anuncio, params);
	        
	        AdRequest adRequest=new AdRequest();
			// Lets a subclass configure the request before loading starts.
			onRequest(adRequest);
	        anuncio.loadAd(adRequest);
		}
		anuncio.setVisibility(View.VISIBLE);
	}
	
	public void hideAnuncio(){
		// GONE also frees the layout space the banner held, and a call before iniciarAnuncio does
		// nothing.
		if(anuncio!=null)
			anuncio.setVisibility(View.GONE);
	}
	
	public int getAnuncioHeight(){
		return ANUNCIO_HEIGHT;
	}

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		ocultarAnuncio(anuncio);	
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		mostrarAnuncio(anuncio);	
	}
}
