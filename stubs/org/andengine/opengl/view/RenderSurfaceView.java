// Stand-in for AndEngine: vista del motor; mide lo que la cámara (un píxel = una unidad de cámara) y le pasa los toques.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		if (mEngine == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			setMeasuredDimension(mEngine.getCamera().getSurfaceWidth(), mEngine.getCamera().getSurfaceHeight());
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return mEngine != null && mEngine.onTouch(this, pEvent);
	}

}
