// Stand-in for AndEngine: opciones de toque.
package org.andengine.engine.options;

public class TouchOptions {

	private boolean mNeedsMultiTouch;

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}

}
