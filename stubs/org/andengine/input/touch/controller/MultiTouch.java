// Stand-in for AndEngine: si el dispositivo admite multitoque.
package org.andengine.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public class MultiTouch {

	public static boolean isSupported(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

}
