/*
 * Converts a vector to its direction in degrees (-180 to 180); null gives 0.
 */
package com.bririlin.utils;

import com.badlogic.gdx.math.Vector2;

public class Utils {
	public static double getAngulo(Vector2 v) {
		if (v != null) {
			return Math.toDegrees(Math.atan2(v.y, v.x));
		} else {
			return 0;
		}
	}
}
