// Stand-in for AndEngine: registra los pasos por segundo cada segundo.
package org.andengine.entity.util;

import android.util.Log;

import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	private float mSecondsElapsed;
	private int mFrames;

	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSecondsElapsed += pSecondsElapsed;
		if (mSecondsElapsed >= 1) {
			Log.d("AndEngine", String.format(Locale.US, "FPS: %.2f", mFrames / mSecondsElapsed));
			reset();
		}
	}

	public void reset() {
		mFrames = 0;
		mSecondsElapsed = 0;
	}

}
