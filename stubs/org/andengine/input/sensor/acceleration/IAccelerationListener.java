// Stand-in for AndEngine: listener del acelerómetro.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {

	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	public void onAccelerationChanged(AccelerationData pAccelerationData);

}
