// Stand-in for AndEngine: espera sin cambiar la entidad.
package org.andengine.entity.modifier;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null, null);
	}

}
