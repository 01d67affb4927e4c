// Stand-in for AndEngine: modificador que lleva dos valores de un origen a un destino.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class DoubleValueSpanEntityModifier extends DurationEntityModifier {

	private final float mFromValueA, mValueSpanA, mFromValueB, mValueSpanB;

	public DoubleValueSpanEntityModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB) {
		super(pDuration, null, null);
		mFromValueA = pFromValueA;
		mValueSpanA = pToValueA - pFromValueA;
		mFromValueB = pFromValueB;
		mValueSpanB = pToValueB - pFromValueB;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		onSetValues(pItem, mFromValueA, mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IEntity pItem) {
		onSetValues(pItem, mFromValueA + pPercentage * mValueSpanA, mFromValueB + pPercentage * mValueSpanB);
	}

	protected abstract void onSetValues(IEntity pEntity, float pValueA, float pValueB);

}
