// Stand-in for AndEngine: transparencia de 0 a 1.
package org.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {

	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1);
	}

}
