/*
 * Turns AndEngine scene touches into gesture callbacks on an IGestos receiver. onSceneTouchEvent
 * keeps the latest TouchEvent and passes its Android MotionEvent to a GestureDetector. The
 * detector's inner listener reports taps, double taps and long presses together with that stored
 * event, and sorts flings into four swipe directions. The instance must be registered as a scene's
 * touch listener to receive any input.
 */
package com.bririlin.engine2D;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bririlin.interfaces.IGestos;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Gestos implements Scene.IOnSceneTouchListener {
	
	/**
	 * Distance in pixels that a fling must cover along its main axis to count as a swipe, used
	 * when no distance is given.
	 */
	private static final float SWIPE_MIN_DISTANCE_DEFAULT = 120;
	private final GestureDetector mGestureDetector;
	private IGestos gestosEventos;
	private TouchEvent evento;
	
	public Gestos(IGestos gestosEventos) {
		this(SWIPE_MIN_DISTANCE_DEFAULT, gestosEventos);
	}
	
	public Gestos(final float pSwipeMinDistance, IGestos gestosEventos) {
		this.mGestureDetector = new GestureDetector(new InnerOnGestureDetectorListener(pSwipeMinDistance));
		this.gestosEventos=gestosEventos;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Stored before the detector runs so the tap and long-press callbacks can hand the
		// AndEngine event to the receiver along with the Android one.
		this.evento=pSceneTouchEvent;
		return this.mGestureDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
	}
	
	private class InnerOnGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
		private final float mSwipeMinDistance;
		
		public InnerOnGestureDetectorListener(final float pSwipeMinDistance) {
			this.mSwipeMinDistance = pSwipeMinDistance;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return gestosEventos.onSingleTap(e, evento);
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return gestosEventos.onDoubleTap(e, evento);
		}
		
		@Override
		public boolean onFling(final MotionEvent pMotionEvent1, final MotionEvent pMotionEvent2, final float pVelocityX, final float pVelocityY) {
			boolean result = false;
			if (pMotionEvent1 == null || pMotionEvent2 == null) {
				return result;
			}
			final float swipeMinDistance = this.mSwipeMinDistance;
			// The axis is picked by comparing speeds, not distances, so a fling with velocity
			// (500, -900) is handled as vertical.
			final boolean isHorizontal = Math.abs(pVelocityX) > Math.abs(pVelocityY);
			if (isHorizontal) {
				// A start x of 300 and an end x of 150 give 150 > 120 with the default, which is a
				// left swipe; a shorter fling leaves result false.
				if (pMotionEvent1.getX() - pMotionEvent2.getX() > swipeMinDistance) {//left
					result = gestosEventos.onSwipeLeft(pMotionEvent2);
				} else if (pMotionEvent2.getX() - pMotionEvent1.getX() > swipeMinDistance) {//right
					result = gestosEventos.onSwipeRight(pMotionEvent2);
				}
			} else {
				// Screen y grows downward, so a start y above the end y means the finger moved up.
				if (pMotionEvent1.getY() - pMotionEvent2.getY() > swipeMinDistance) {
					result = gestosEventos.onSwipeUp(pMotionEvent2);
				} else if (pMotionEvent2.getY() - pMotionEvent1.getY() > swipeMinDistance) {
					result = gestosEventos.onSwipeDown(pMotionEvent2);
				}
			}
			return result;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			gestosEventos.onLongTap(e, evento);
			super.onLongPress(e);
		}
	}
}
