/*
 * Callbacks Gestos sends for recognized gestures; taps and long presses also get the AndEngine
 * touch event.
 */
package com.bririlin.interfaces;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public interface IGestos {
	
	public boolean onSingleTap(MotionEvent e, TouchEvent t);
	
	public boolean onDoubleTap(MotionEvent e, TouchEvent t);
	
	public boolean onSwipeUp(MotionEvent e);
	
	public boolean onSwipeDown(MotionEvent e);
	
	public boolean onSwipeLeft(MotionEvent e);
	
	public boolean onSwipeRight(MotionEvent e);
	
	public boolean onLongTap(MotionEvent e, TouchEvent t);

}
