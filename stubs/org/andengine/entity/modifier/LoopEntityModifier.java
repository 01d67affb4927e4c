// Stand-in for AndEngine: repite un modificador n veces (o siempre) y avisa a su listener al acabar.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {

	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		this(pEntityModifier, pLoopCount, null);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		mModifier = pEntityModifier;
		mLoopCount = pLoopCount;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		iniciar(pItem);
		float resto = pSecondsElapsed;
		while (resto > 0 && !mFinished) {
			final float usado = mModifier.onUpdate(resto, pItem);
			resto -= usado;
			if (mModifier.isFinished()) {
				mLoop++;
				if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
					finalizar(pItem);
				} else {
					mModifier.reset();
				}
			}
			if (usado == 0) {
				break;
			}
		}
		return pSecondsElapsed - resto;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}

}
