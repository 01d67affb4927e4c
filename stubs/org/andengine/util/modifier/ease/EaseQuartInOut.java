// Stand-in for AndEngine: suavizado cuártico de entrada y salida.
package org.andengine.util.modifier.ease;

public class EaseQuartInOut implements IEaseFunction {

	private static EaseQuartInOut INSTANCE;

	public static EaseQuartInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseQuartInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if (t < 0.5f) {
			return 8 * t * t * t * t;
		}
		final float u = t * 2 - 2;
		return 0.5f + 0.5f * (1 - u * u * u * u);
	}

}
