// Stand-in for AndEngine: cámara con zoom sobre su centro y límites opcionales.
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {

	protected float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsXMax, mBoundsYMin, mBoundsYMax;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() { return mZoomFactor; }

	/**
	 * Changing the zoom does not re-clamp the centre to the bounds here, whereas AndEngine's
	 * ZoomCamera does so when bounds are enabled.
	 */
	public void setZoomFactor(final float pZoomFactor) { mZoomFactor = pZoomFactor; }

	@Override
	public float getXMin() { return getCenterX() - getWidth() / 2; }

	@Override
	public float getXMax() { return getCenterX() + getWidth() / 2; }

	@Override
	public float getYMin() { return getCenterY() - getHeight() / 2; }

	@Override
	public float getYMax() { return getCenterY() + getHeight() / 2; }

	@Override
	public float getWidth() { return super.getWidth() / mZoomFactor; }

	@Override
	public float getHeight() { return super.getHeight() / mZoomFactor; }

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMin = pBoundsYMin;
		mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) { mBoundsEnabled = pBoundsEnabled; }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (mBoundsEnabled) {
			super.setCenter(limitar(pCenterX, mBoundsXMin + getWidth() / 2, mBoundsXMax - getWidth() / 2),
					limitar(pCenterY, mBoundsYMin + getHeight() / 2, mBoundsYMax - getHeight() / 2));
		} else {
			super.setCenter(pCenterX, pCenterY);
		}
	}

	private static float limitar(final float pValor, final float pMin, final float pMax) {
		return pMin > pMax ? (pMin + pMax) / 2 : Math.max(pMin, Math.min(pMax, pValor));
	}

}
