// Stand-in for AndEngine: algo que se actualiza en cada paso del hilo de actualización.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(float pSecondsElapsed);

	public void reset();

}
