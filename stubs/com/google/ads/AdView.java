// Stand-in for the AdMob SDK's AdView: a plain empty view; there is never an ad to give.
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AdSize tam, String id) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Contesta "sin anuncio" al listener, en el hilo principal como lo haría la red. */
	public void loadAd(AdRequest request) {
		final AdListener l = listener;
		if (l != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				}
			});
	}
}
