// Stand-in for the C2DM push client: registration made on this device alone, no push service.
package com.c2dm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class C2DMessaging {
	static final String CLAVE = "deviceRegistrationID";

	/** Crea un id, lo guarda y lo entrega al receiver de la app como un REGISTRATION. */
	public static void register(Context context, String senderId) {
		String id = UUID.randomUUID().toString();
		guardar(context, id);
		context.sendBroadcast(new Intent(C2DMBaseReceiver.REGISTRATION).setPackage(context.getPackageName())
				.putExtra("registration_id", id));
	}

	public static String getRegistrationId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(CLAVE, "");
	}

	static void guardar(Context context, String id) {
		PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString(CLAVE, id).commit();
	}
}
