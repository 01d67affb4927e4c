// Stand-in for AndEngine: cámara que va hacia el centro y el zoom pedidos a una velocidad máxima.
package org.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {

	private final float mMaxVelocityX, mMaxVelocityY, mMaxZoomFactorChange;
	private float mTargetCenterX, mTargetCenterY, mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mMaxZoomFactorChange = pMaxZoomFactorChange;
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (getCenterX() != mTargetCenterX || getCenterY() != mTargetCenterY) {
			super.setCenter(acercar(getCenterX(), mTargetCenterX, mMaxVelocityX * pSecondsElapsed),
					acercar(getCenterY(), mTargetCenterY, mMaxVelocityY * pSecondsElapsed));
		}
		if (getZoomFactor() != mTargetZoomFactor) {
			super.setZoomFactor(acercar(getZoomFactor(), mTargetZoomFactor, mMaxZoomFactorChange * pSecondsElapsed));
		}
	}

	private static float acercar(final float pActual, final float pDestino, final float pPaso) {
		final float d = pDestino - pActual;
		return Math.abs(d) <= pPaso ? pDestino : pActual + Math.signum(d) * pPaso;
	}

}
