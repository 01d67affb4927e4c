// Stand-in for AndEngine: arrastre medido en píxeles de la vista (no cambia al mover la cámara).
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getX(pTouchEvent.getMotionEvent().findPointerIndex(pTouchEvent.getPointerID()));
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getY(pTouchEvent.getMotionEvent().findPointerIndex(pTouchEvent.getPointerID()));
	}

}
