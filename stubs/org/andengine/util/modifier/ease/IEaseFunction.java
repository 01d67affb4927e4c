// Stand-in for AndEngine: función de suavizado de un modificador.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

	public float getPercentage(float pSecondsElapsed, float pDuration);

}
