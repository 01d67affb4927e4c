// Stand-in for AndEngine: modificador que lleva un valor de un origen a un destino.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {

	private final float mFromValue, mValueSpan;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener, null);
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		onSetValue(pItem, mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IEntity pItem) {
		onSetValue(pItem, mFromValue + pPercentage * mValueSpan);
	}

	protected abstract void onSetValue(IEntity pEntity, float pValue);

}
