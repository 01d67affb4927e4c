/*
 * Handles C2DM push callbacks. Registration passes the new device ID to WS.C2DM.registrar, and
 * unregistration sends the ID stored in default shared preferences to WS.C2DM.borrar. Errors
 * broadcast a UI-update intent, and each message that carries extras logs its parametro and calls
 * EstadoService.comprobarPeticiones. Web-service exceptions are printed and not rethrown.
 */
package com.game.lastcard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.c2dm.C2DMBaseReceiver;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.ws.WS;

/**
 * Receiver para los mensajes C2DM.
 */
public class C2DMReceiver extends C2DMBaseReceiver {
	/**
	 * Sender identifier given to the base receiver through the constructor below.
	 */
	public static final String ID = "c2dm.sender@mail.example";

	/**
	 * Constructor. Invoca al de la clase superior.
	 */
	public C2DMReceiver() {
		super(ID);
	}

	@Override
	public void onRegistered(Context context, String deviceID) {
		try {
			WS.C2DM.registrar(deviceID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUnregistered(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context.getApplicationContext());
		// The ID is read under the "deviceRegistrationID" key and is null when nothing was saved.
		String deviceID = prefs.getString("deviceRegistrationID", null);
		try {
			WS.C2DM.borrar(deviceID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(Context context, String errorId) {
		Intent updateUIIntent = new Intent("com.google.ctp.UPDATE_UI");
		context.sendBroadcast(updateUIIntent);

	}

	@Override
	public void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();

		if (extras != null) {
			String parametros = (String) extras.get("parametro");
			Log.d("LastCard", "!!!!!!!!!!!!!!!Nuevo mensaje: " + parametros);
			
			EstadoService.comprobarPeticiones(context);
		}

	}

}
