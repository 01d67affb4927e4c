// Stand-in for AndEngine: modificador con duración y función de suavizado opcional.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {

	protected final float mDuration;
	protected float mSecondsElapsed;
	protected final IEaseFunction mEaseFunction;

	public DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pEntityModifierListener);
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		iniciar(pItem);
		final float usado = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += usado;
		onManagedUpdate(getPorcentaje(), pItem);
		if (mSecondsElapsed >= mDuration) {
			mSecondsElapsed = mDuration;
			finalizar(pItem);
		}
		return usado;
	}

	protected float getPorcentaje() {
		if (mDuration <= 0) {
			return 1;
		}
		return mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
	}

	protected void onManagedUpdate(final float pPercentage, final IEntity pItem) {
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

}
