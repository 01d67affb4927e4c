// Stand-in for the C2DM push client's receiver base: hands the push intents on this device to the app.
package com.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends BroadcastReceiver {
	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public C2DMBaseReceiver(String senderId) {
	}

	public abstract void onRegistered(Context context, String registrationId);

	public abstract void onUnregistered(Context context);

	public abstract void onError(Context context, String errorId);

	public abstract void onMessage(Context context, Intent intent);

	/** RECEIVE es un mensaje; REGISTRATION trae "error", "unregistered" o "registration_id". */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (RECEIVE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (REGISTRATION.equals(intent.getAction())) {
			String id = intent.getStringExtra("registration_id");
			if (intent.getStringExtra("error") != null) {
				onError(context, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(context);
				C2DMessaging.guardar(context, "");
			} else if (id != null) {
				C2DMessaging.guardar(context, id);
				onRegistered(context, id);
			}
		}
	}
}
