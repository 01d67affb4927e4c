// Stand-in for the BugSense crash reporter: sends nothing anywhere.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {
	public static void setup(Context context, String apiKey) {
	}
}
