// Stand-in for AndEngine: forma rectangular con ancho, alto y centros de rotación y escala en su mitad.
package org.andengine.entity.shape;

import java.util.List;
import java.util.Locale;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangularShape extends Shape {

	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		centrar();
	}

	protected void centrar() {
		mRotationCenterX = mScaleCenterX = mWidth / 2;
		mRotationCenterY = mScaleCenterY = mHeight / 2;
	}

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public void setWidth(final float pWidth) { mWidth = pWidth; }

	public void setHeight(final float pHeight) { mHeight = pHeight; }

	public float getWidthScaled() { return mWidth * mScaleX; }

	public float getHeightScaled() { return mHeight * mScaleY; }

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2);
	}

	public boolean contains(final float pX, final float pY) {
		final float[] l = convertSceneToLocalCoordinates(pX, pY);
		return l[0] >= 0 && l[0] <= mWidth && l[1] >= 0 && l[1] <= mHeight;
	}

	public float[] getVerticesEscena() {
		final float[] v = new float[8];
		for (int i = 0; i < 4; i++) {
			final float[] p = convertLocalToSceneCoordinates(i == 1 || i == 2 ? mWidth : 0, i >= 2 ? mHeight : 0);
			v[i * 2] = p[0];
			v[i * 2 + 1] = p[1];
		}
		return v;
	}

	// Una línea: tipo, asset, caja en la escena (x, y, ancho, alto, con rotación y escala), alfa y texto si lo hay.
	@Override
	protected void describir(final List<String> pLista) {
		// The box is the axis-aligned bound of the four scene corners, so rotation widens it, and
		// an anonymous subclass is listed under its nearest named superclass; AndEngine's
		// RectangularShape has no such text listing.
		final float[] v = getVerticesEscena();
		final float x = Math.min(Math.min(v[0], v[2]), Math.min(v[4], v[6])), y = Math.min(Math.min(v[1], v[3]), Math.min(v[5], v[7]));
		final float w = Math.max(Math.max(v[0], v[2]), Math.max(v[4], v[6])) - x, h = Math.max(Math.max(v[1], v[3]), Math.max(v[5], v[7])) - y;
		Class<?> c = getClass();
		while (c.getSimpleName().isEmpty()) {
			c = c.getSuperclass();
		}
		pLista.add(String.format(Locale.US, "%s %s x=%.1f y=%.1f w=%.1f h=%.1f a=%.2f%s", c.getSimpleName(), getAsset(), x, y, w, h, mAlpha, getTextoLista()));
	}

	protected String getAsset() { return "-"; }

	protected String getTextoLista() { return ""; }

}
