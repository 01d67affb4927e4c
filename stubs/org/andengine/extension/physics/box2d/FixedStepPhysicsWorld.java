// Stand-in for AndEngine Box2D extension: mundo físico que avanza en pasos fijos (como mucho un segundo de pasos por actualización).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {

	private final float mTimeStep;
	private final int mMaximumStepsPerUpdate;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mTimeStep = 1f / pStepsPerSecond;
		mMaximumStepsPerUpdate = pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		for (int pasos = mMaximumStepsPerUpdate; mSecondsElapsedAccumulator >= mTimeStep && pasos > 0; pasos--) {
			mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
	}

}
