// Stand-in for Scoreloop's ScoreloopManagerSingleton: no session to open or close.
package com.scoreloop.client.android.ui;

import android.content.Context;

public class ScoreloopManagerSingleton {
	public static void init(Context context, String secret) {
	}

	public static void destroy() {
	}
}
