// Stand-in for AndEngine Box2D extension: mundo físico sobre el World real de gdx-box2d, avanzado en cada paso.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

	protected final World mWorld;
	protected final int mVelocityIterations, mPositionIterations;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		Box2D.init();
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	/**
	 * This only steps the World, while AndEngine's update also moves the entities bound to bodies
	 * through their physics connectors.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
	}

	public void reset() {
	}

	public void setContinuousPhysics(final boolean pFlag) { mWorld.setContinuousPhysics(pFlag); }

	public void setAutoClearForces(final boolean pFlag) { mWorld.setAutoClearForces(pFlag); }

	public void setContactListener(final ContactListener pListener) { mWorld.setContactListener(pListener); }

	public void setContactFilter(final ContactFilter pFilter) { mWorld.setContactFilter(pFilter); }

	public Body createBody(final BodyDef pDef) { return mWorld.createBody(pDef); }

}
