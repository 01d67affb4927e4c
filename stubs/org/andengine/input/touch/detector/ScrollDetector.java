// Stand-in for AndEngine: detecta el arrastre de un puntero pasada una distancia mínima.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {

	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = -1;
	private boolean mTriggering;
	private float mLastX, mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final float x = getX(pTouchEvent), y = getY(pTouchEvent);
		final int id = pTouchEvent.getPointerID();
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				preparar(id, x, y);
				return true;
			case TouchEvent.ACTION_MOVE:
				if (mPointerID == -1) {
					preparar(id, x, y);
				} else if (id == mPointerID) {
					final float dx = x - mLastX, dy = y - mLastY;
					if (mTriggering || Math.abs(dx) > TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT || Math.abs(dy) > TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT) {
						if (mTriggering) {
							mScrollDetectorListener.onScroll(this, id, dx, dy);
						} else {
							mTriggering = true;
							mScrollDetectorListener.onScrollStarted(this, id, dx, dy);
						}
						mLastX = x;
						mLastY = y;
					}
				}
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if (id == mPointerID) {
					if (mTriggering) {
						mScrollDetectorListener.onScrollFinished(this, id, x - mLastX, y - mLastY);
					}
					mPointerID = -1;
				}
				return true;
			default:
				return false;
		}
	}

	private void preparar(final int pPointerID, final float pX, final float pY) {
		mPointerID = pPointerID;
		mLastX = pX;
		mLastY = pY;
		mTriggering = false;
	}

	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }

	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

	public interface IScrollDetectorListener {

		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

	}

}
