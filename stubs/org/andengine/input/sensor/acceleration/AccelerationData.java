// Stand-in for AndEngine: datos del acelerómetro.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {

	private final float mX, mY, mZ;

	/**
	 * Keeps the three values exactly as given, unlike AndEngine, which remaps the axes for the
	 * display rotation.
	 */
	public AccelerationData(final float pX, final float pY, final float pZ) {
		mX = pX;
		mY = pY;
		mZ = pZ;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public float getZ() { return mZ; }

}
