// Stand-in for AndEngine: detector de gestos que se puede desactivar.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {

	private boolean mEnabled = true;

	public void setEnabled(final boolean pEnabled) { mEnabled = pEnabled; }

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		return mEnabled && onManagedTouchEvent(pTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pTouchEvent);

}
