// Stand-in for AndEngine: base de los modificadores (listeners, fin, auto-baja).
package org.andengine.entity.modifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {

	protected boolean mFinished;
	protected boolean mStarted;
	private boolean mAutoUnregisterWhenFinished = true;
	private final List<IModifierListener<IEntity>> mModifierListeners = new CopyOnWriteArrayList<IModifierListener<IEntity>>();

	public EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		if (pEntityModifierListener != null) {
			mModifierListeners.add(pEntityModifierListener);
		}
	}

	public boolean isFinished() { return mFinished; }

	public boolean isAutoUnregisterWhenFinished() { return mAutoUnregisterWhenFinished; }

	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		mModifierListeners.add(pModifierListener);
	}

	public void reset() {
		mFinished = false;
		mStarted = false;
	}

	// Llama a onModifierStarted la primera vez que avanza.
	protected void iniciar(final IEntity pItem) {
		if (!mStarted) {
			mStarted = true;
			onManagedInitialize(pItem);
			for (IModifierListener<IEntity> l : mModifierListeners) {
				l.onModifierStarted(this, pItem);
			}
		}
	}

	protected void onManagedInitialize(final IEntity pItem) {
	}

	protected void finalizar(final IEntity pItem) {
		mFinished = true;
		for (IModifierListener<IEntity> l : mModifierListeners) {
			l.onModifierFinished(this, pItem);
		}
	}

}
