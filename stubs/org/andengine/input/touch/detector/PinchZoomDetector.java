// Stand-in for AndEngine: detecta el pellizco de dos dedos y da el factor respecto a su inicio.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector extends BaseDetector {

	private static final float TRIGGER_ZOOM_MINIMUM_DISTANCE_DEFAULT = 10;

	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private float mInitialDistance, mZoomFactor;
	private boolean mZooming;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
		mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() { return mZooming; }

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent m = pTouchEvent.getMotionEvent();
		switch (m.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (!mZooming && m.getPointerCount() == 2) {
					mInitialDistance = distancia(m);
					if (mInitialDistance > TRIGGER_ZOOM_MINIMUM_DISTANCE_DEFAULT) {
						mZooming = true;
						mZoomFactor = 1;
						mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Unlike AndEngine, any move with two or more pointers reports a factor even when
				// they are 10 or less apart, and a move with fewer pointers does not end the zoom.
				if (mZooming && m.getPointerCount() >= 2) {
					mZoomFactor = distancia(m) / mInitialDistance;
					mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, mZoomFactor);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mZooming) {
					mZooming = false;
					mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, mZoomFactor);
				}
				break;
		}
		return true;
	}

	private static float distancia(final MotionEvent pMotionEvent) {
		return (float) Math.hypot(pMotionEvent.getX(0) - pMotionEvent.getX(1), pMotionEvent.getY(0) - pMotionEvent.getY(1));
	}

	public interface IPinchZoomDetectorListener {

		public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

	}

}
