// Stand-in for AndEngine: modificadores a la vez; acaba cuando acaban todos.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(null);
		// An empty array is accepted and finishes on the first update; AndEngine's constructor
		// throws IllegalArgumentException for it.
		mModifiers = pEntityModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		iniciar(pItem);
		float usado = 0;
		boolean todos = true;
		for (IEntityModifier m : mModifiers) {
			usado = Math.max(usado, m.onUpdate(pSecondsElapsed, pItem));
			todos &= m.isFinished();
		}
		if (todos) {
			finalizar(pItem);
		}
		return usado;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier m : mModifiers) {
			m.reset();
		}
	}

}
