// Stand-in for AndEngine: modificador de la posición x, y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends DoubleValueSpanEntityModifier {

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pX, final float pY) {
		pEntity.setPosition(pX, pY);
	}

}
