// Stand-in for AndEngine: modificador de la rotación (grados).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends SingleValueSpanEntityModifier {

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation, null);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pRotation) {
		pEntity.setRotation(pRotation);
	}

}
