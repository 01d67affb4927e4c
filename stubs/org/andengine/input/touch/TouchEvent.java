// Stand-in for AndEngine: toque de un puntero en coordenadas de escena, con su MotionEvent.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private float mX, mY;
	private final int mAction, mPointerID;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
		mMotionEvent = pMotionEvent;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void set(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public int getAction() { return mAction; }

	public int getPointerID() { return mPointerID; }

	public MotionEvent getMotionEvent() { return mMotionEvent; }

	public boolean isActionDown() { return mAction == ACTION_DOWN; }

	public boolean isActionUp() { return mAction == ACTION_UP; }

	public boolean isActionMove() { return mAction == ACTION_MOVE; }

}
