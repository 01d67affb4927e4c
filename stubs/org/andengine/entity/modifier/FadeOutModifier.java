// Stand-in for AndEngine: transparencia de 1 a 0.
package org.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {

	public FadeOutModifier(final float pDuration) {
		this(pDuration, null);
	}

	public FadeOutModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, 1, 0, pEntityModifierListener);
	}

}
