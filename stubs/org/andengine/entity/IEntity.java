// Stand-in for AndEngine: interfaz de una entidad del árbol de escena.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setPosition(IEntity pOtherEntity);

	public float getRotation();

	public void setRotation(float pRotation);

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public void setScale(float pScaleX, float pScaleY);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public int getZIndex();

	public void setZIndex(int pZIndex);

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public void detachChildren();

	public void sortChildren();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);

}
