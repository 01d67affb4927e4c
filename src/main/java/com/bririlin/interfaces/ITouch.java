/*
 * Callback given a touch event together with the SpriteTouch it hit.
 */
package com.bririlin.interfaces;

import com.bririlin.items.SpriteTouch;

import org.andengine.input.touch.TouchEvent;

public interface ITouch {
	
	public void onTouch(TouchEvent evento, SpriteTouch sprite);

}
