// Stand-in for AndEngine: mueve la entidad por los puntos de un camino, a velocidad uniforme según la función de suavizado.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends DurationEntityModifier {

	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		mPath = pPath;
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IEntity pItem) {
		final float[] x = mPath.mCoordinatesX, y = mPath.mCoordinatesY;
		float resto = pPercentage * mPath.getLength();
		for (int i = 0; i < x.length - 1; i++) {
			final float tramo = (float) Math.hypot(x[i + 1] - x[i], y[i + 1] - y[i]);
			if (resto <= tramo || i == x.length - 2) {
				final float t = tramo == 0 ? 1 : Math.min(1, resto / tramo);
				pItem.setPosition(x[i] + (x[i + 1] - x[i]) * t, y[i] + (y[i + 1] - y[i]) * t);
				return;
			}
			resto -= tramo;
		}
		// A one-point path just places the entity on that point; AndEngine's PathModifier throws
		// IllegalArgumentException for paths with fewer than two points.
		if (x.length == 1) {
			pItem.setPosition(x[0], y[0]);
		}
	}

	public static class Path {

		private final float[] mCoordinatesX, mCoordinatesY;
		private int mIndex;

		public Path(final int pLength) {
			mCoordinatesX = new float[pLength];
			mCoordinatesY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			mCoordinatesX[mIndex] = pX;
			mCoordinatesY[mIndex++] = pY;
			return this;
		}

		public float[] getCoordinatesX() { return mCoordinatesX; }

		public float[] getCoordinatesY() { return mCoordinatesY; }

		public float getLength() {
			float l = 0;
			for (int i = 0; i < mCoordinatesX.length - 1; i++) {
				l += (float) Math.hypot(mCoordinatesX[i + 1] - mCoordinatesX[i], mCoordinatesY[i + 1] - mCoordinatesY[i]);
			}
			return l;
		}

	}

}
