/*
 * Callback that receives a View once it has been loaded.
 */
package com.bririlin.interfaces;

import android.view.View;

public interface ILayoutLoader {

	void onLoad(View vista);
}
