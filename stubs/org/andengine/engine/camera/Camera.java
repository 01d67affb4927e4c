// Stand-in for AndEngine: cámara (rectángulo visible de la escena), su HUD, la entidad seguida y la conversión de toques.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class Camera {

	protected float mXMin, mXMax, mYMin, mYMax;
	private final int mSurfaceWidth, mSurfaceHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mXMax = pX + pWidth;
		mYMin = pY;
		mYMax = pY + pHeight;
		mSurfaceWidth = (int) pWidth;
		mSurfaceHeight = (int) pHeight;
	}

	public float getXMin() { return mXMin; }

	public float getXMax() { return mXMax; }

	public float getYMin() { return mYMin; }

	public float getYMax() { return mYMax; }

	public float getWidth() { return mXMax - mXMin; }

	public float getHeight() { return mYMax - mYMin; }

	public float getCenterX() { return (mXMin + mXMax) / 2; }

	public float getCenterY() { return (mYMin + mYMax) / 2; }

	// La vista mide lo mismo que la cámara: un píxel de la vista es una unidad de cámara con zoom 1.
	public int getSurfaceWidth() { return mSurfaceWidth; }

	public int getSurfaceHeight() { return mSurfaceHeight; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - getCenterX(), dy = pCenterY - getCenterY();
		mXMin += dx;
		mXMax += dx;
		mYMin += dy;
		mYMax += dy;
	}

	public void offsetCenter(final float pX, final float pY) {
		setCenter(getCenterX() + pX, getCenterY() + pY);
	}

	public HUD getHUD() { return mHUD; }

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }

	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		if (mChaseEntity != null) {
			final float[] c = mChaseEntity.getSceneCenterCoordinates();
			setCenter(c[0], c[1]);
		}
	}

	public boolean isRectangularShapeVisible(final RectangularShape pRectangularShape) {
		final float[] v = pRectangularShape.getVerticesEscena();
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 8; i += 2) {
			minX = Math.min(minX, v[i]);
			maxX = Math.max(maxX, v[i]);
			minY = Math.min(minY, v[i + 1]);
			maxY = Math.max(maxY, v[i + 1]);
		}
		return maxX >= getXMin() && minX <= getXMax() && maxY >= getYMin() && minY <= getYMax();
	}

	/**
	 * Maps a surface touch linearly onto the camera rectangle; AndEngine's Camera also undoes
	 * camera rotation in this conversion, which this stub does not model.
	 */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		pSurfaceTouchEvent.set(getXMin() + pSurfaceTouchEvent.getX() * (getXMax() - getXMin()) / pSurfaceWidth,
				getYMin() + pSurfaceTouchEvent.getY() * (getYMax() - getYMin()) / pSurfaceHeight);
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.set((pSceneTouchEvent.getX() - getXMin()) * mSurfaceWidth / (getXMax() - getXMin()),
				(pSceneTouchEvent.getY() - getYMin()) * mSurfaceHeight / (getYMax() - getYMin()));
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		convertSurfaceToSceneTouchEvent(pCameraSceneTouchEvent, mSurfaceWidth, mSurfaceHeight);
	}

}
