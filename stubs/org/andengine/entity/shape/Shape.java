// Stand-in for AndEngine: forma con función de mezcla, área táctil y colisiones.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {

	protected int mBlendFunctionSource, mBlendFunctionDestination;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	// Las cuatro esquinas en coordenadas de escena (x0, y0 ... x3, y3).
	public abstract float[] getVerticesEscena();

	// Ejes separadores entre los dos cuadriláteros.
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] a = getVerticesEscena(), b = pOtherShape.getVerticesEscena();
		return !separados(a, b) && !separados(b, a);
	}

	private static boolean separados(final float[] a, final float[] b) {
		for (int i = 0; i < 8; i += 2) {
			final float nx = a[(i + 1) % 8] - a[(i + 3) % 8], ny = a[(i + 2) % 8] - a[i];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 8; j += 2) {
				final float pa = a[j] * nx + a[j + 1] * ny, pb = b[j] * nx + b[j + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

}
