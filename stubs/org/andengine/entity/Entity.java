// Stand-in for AndEngine: entidad con posición, rotación, escala, color, hijos ordenados por z, modificadores y manejadores.
package org.andengine.entity;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {

	protected float mX, mY, mRotation, mRotationCenterX, mRotationCenterY, mScaleCenterX, mScaleCenterY;
	protected float mScaleX = 1, mScaleY = 1, mAlpha = 1;
	protected boolean mVisible = true;
	protected int mZIndex;
	protected IEntity mParent;

	// Listas copy-on-write: el hilo de actualización recorre copias aunque el hilo de la UI las cambie.
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public float getRotation() { return mRotation; }

	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public float getRotationCenterX() { return mRotationCenterX; }

	public float getRotationCenterY() { return mRotationCenterY; }

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public float getScaleX() { return mScaleX; }

	public float getScaleY() { return mScaleY; }

	public void setScale(final float pScale) { setScale(pScale, pScale); }

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pX, final float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public float getAlpha() { return mAlpha; }

	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	public boolean isVisible() { return mVisible; }

	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public int getZIndex() { return mZIndex; }

	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

	public IEntity getParent() { return mParent; }

	public void setParent(final IEntity pEntity) { mParent = pEntity; }

	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean quitado = mChildren.remove(pEntity);
		if (quitado) {
			pEntity.setParent(null);
		}
		return quitado;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (IEntity hijo : mChildren) {
			detachChild(hijo);
		}
	}

	// Orden estable por z-index, como el ZIndexSorter.
	public void sortChildren() {
		mChildren.sort(new Comparator<IEntity>() {
			public int compare(final IEntity a, final IEntity b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }

	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }

	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	// Manejadores, modificadores (del último al primero, como AndEngine) y luego los hijos. Lo quitado durante el recorrido se salta.
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Update handlers run before entity modifiers in this stub, while AndEngine's Entity
		// updates its modifiers first and its handlers second.
		final Object[] manejadores = mUpdateHandlers.toArray();
		for (int i = manejadores.length - 1; i >= 0; i--) {
			if (mUpdateHandlers.contains(manejadores[i])) {
				((IUpdateHandler) manejadores[i]).onUpdate(pSecondsElapsed);
			}
		}
		final Object[] modificadores = mEntityModifiers.toArray();
		for (int i = modificadores.length - 1; i >= 0; i--) {
			final IEntityModifier m = (IEntityModifier) modificadores[i];
			if (mEntityModifiers.contains(m)) {
				m.onUpdate(pSecondsElapsed, this);
				if (m.isFinished() && m.isAutoUnregisterWhenFinished()) {
					mEntityModifiers.remove(m);
				}
			}
		}
		for (IEntity hijo : mChildren) {
			if (hijo.getParent() == this) {
				hijo.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void reset() {
		mVisible = true;
		mRotation = 0;
		mScaleX = mScaleY = mAlpha = 1;
		for (IEntityModifier m : mEntityModifiers) {
			m.reset();
		}
		for (IEntity hijo : mChildren) {
			hijo.reset();
		}
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(0, 0);
	}

	// Local -> padre: escala sobre su centro, rotación (grados, horaria con y hacia abajo) sobre su centro, traslación.
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float x = (pX - mScaleCenterX) * mScaleX + mScaleCenterX;
		float y = (pY - mScaleCenterY) * mScaleY + mScaleCenterY;
		if (mRotation != 0) {
			final double r = Math.toRadians(mRotation);
			final float c = (float) Math.cos(r), s = (float) Math.sin(r), dx = x - mRotationCenterX, dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * c - dy * s;
			y = mRotationCenterY + dx * s + dy * c;
		}
		return mParent == null ? new float[] { x + mX, y + mY } : mParent.convertLocalToSceneCoordinates(x + mX, y + mY);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		float x = p[0] - mX, y = p[1] - mY;
		if (mRotation != 0) {
			final double r = Math.toRadians(mRotation);
			final float c = (float) Math.cos(r), s = (float) Math.sin(r), dx = x - mRotationCenterX, dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * c + dy * s;
			y = mRotationCenterY - dx * s + dy * c;
		}
		p[0] = mScaleX == 0 ? mScaleCenterX : (x - mScaleCenterX) / mScaleX + mScaleCenterX;
		p[1] = mScaleY == 0 ? mScaleCenterY : (y - mScaleCenterY) / mScaleY + mScaleCenterY;
		return p;
	}

	// Lista de lo visible en orden de dibujo: hijos con z negativo, la propia entidad y el resto de hijos.
	public void listarVisibles(final List<String> pLista) {
		if (!mVisible) {
			return;
		}
		boolean propia = false;
		for (IEntity hijo : mChildren) {
			if (!propia && hijo.getZIndex() >= 0) {
				propia = true;
				describir(pLista);
			}
			((Entity) hijo).listarVisibles(pLista);
		}
		if (!propia) {
			describir(pLista);
		}
	}

	protected void describir(final List<String> pLista) {
	}

}
