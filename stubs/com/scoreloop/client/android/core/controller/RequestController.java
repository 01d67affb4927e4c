// Stand-in for Scoreloop's RequestController: a request that answers its observer.
package com.scoreloop.client.android.core.controller;

public abstract class RequestController {
	protected final RequestControllerObserver observer;

	protected RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}
}
