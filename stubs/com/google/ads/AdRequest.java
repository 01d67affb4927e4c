// Stand-in for the AdMob SDK's AdRequest: no options, only the error code of a failed load.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
