// Stand-in for Scoreloop's Base64 util: hands on to Android's Base64.
package com.scoreloop.client.android.ui.util;

public class Base64 {
	public static String encodeBytes(byte[] datos) {
		return android.util.Base64.encodeToString(datos, android.util.Base64.NO_WRAP);
	}
}
