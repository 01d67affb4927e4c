// Stand-in for AndEngine: escena con áreas táctiles, listener de toque y escena hija.
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mBackgroundEnabled = true;
	private Scene mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;

	public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }

	public void clearTouchAreas() { mTouchAreas.clear(); }

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) { mOnSceneTouchListener = pOnSceneTouchListener; }

	public void setOnAreaTouchTraversalFrontToBack() { mOnAreaTouchTraversalBackToFront = false; }

	/**
	 * The flag is only stored here, while AndEngine skips drawing the background when it is false.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) { mBackgroundEnabled = pEnabled; }

	public Scene getChildScene() { return mChildScene; }

	public boolean hasChildScene() { return mChildScene != null; }

	public void setChildScene(final Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		// AndEngine also sets this scene as the child's parent scene, but this stub keeps no link
		// back.
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() { mChildScene = null; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene hija = mChildScene;
		if (hija == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (hija != null) {
			hija.onUpdate(pSecondsElapsed);
		}
	}

	// Primero la escena hija; luego las áreas que contienen el punto (en orden de registro, o al revés si es de delante a atrás) con sus coordenadas locales; luego el listener.
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene hija = mChildScene;
		if (hija != null) {
			if (hija.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		final Object[] areas = mTouchAreas.toArray();
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = (ITouchArea) areas[mOnAreaTouchTraversalBackToFront ? i : areas.length - 1 - i];
			if (mTouchAreas.contains(area) && area.contains(x, y)) {
				final float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	@Override
	public void listarVisibles(final List<String> pLista) {
		if (mChildScene == null || !mChildSceneModalDraw) {
			super.listarVisibles(pLista);
		}
		if (mChildScene != null) {
			mChildScene.listarVisibles(pLista);
		}
	}

	public interface ITouchArea {

		public boolean contains(float pX, float pY);

		public float[] convertSceneToLocalCoordinates(float pX, float pY);

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

	}

	public interface IOnSceneTouchListener {

		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);

	}

}
