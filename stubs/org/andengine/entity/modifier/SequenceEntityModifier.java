// Stand-in for AndEngine: modificadores uno tras otro.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {

	private final IEntityModifier[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;

	/**
	 * An empty modifier list is accepted here, unlike AndEngine, which throws
	 * IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(null);
		mSubSequenceModifiers = pEntityModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		iniciar(pItem);
		float resto = pSecondsElapsed;
		while (resto > 0 && !mFinished) {
			final IEntityModifier m = mSubSequenceModifiers[mCurrentSubSequenceModifierIndex];
			final float usado = m.onUpdate(resto, pItem);
			resto -= usado;
			if (m.isFinished()) {
				if (++mCurrentSubSequenceModifierIndex == mSubSequenceModifiers.length) {
					finalizar(pItem);
				}
			} else if (usado == 0) {
				break;
			}
		}
		return pSecondsElapsed - resto;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentSubSequenceModifierIndex = 0;
		for (IEntityModifier m : mSubSequenceModifiers) {
			m.reset();
		}
	}

}
