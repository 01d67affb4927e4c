// Stand-in for AndEngine: modificador genérico y su listener.
package org.andengine.util.modifier;

/**
 * AndEngine's IModifier also declares deepCopy, getDuration and removeModifierListener.
 */
public interface IModifier<T> {

	public float onUpdate(float pSecondsElapsed, T pItem);

	public void reset();

	public boolean isFinished();

	public boolean isAutoUnregisterWhenFinished();

	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	public void addModifierListener(IModifierListener<T> pModifierListener);

	public interface IModifierListener<T> {

		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);

	}

}
