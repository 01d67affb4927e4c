// Stand-in for Scoreloop's RequestControllerObserver.
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidFail(RequestController controller, Exception e);

	void requestControllerDidReceiveResponse(RequestController controller);
}
