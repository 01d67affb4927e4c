// Stand-in for AndEngine: aviso de un TimerHandler.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

	public void onTimePassed(TimerHandler pTimerHandler);

}
