/*
 * Wraps one private preferences store named Config behind static helpers. getPref must be called
 * first, because every read and write goes through the cached store it creates; later calls reuse
 * that store whatever activity is passed.
 */
package com.bririlin.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class Preferencia {
	public static final String PREFERENCIAS = "Config";
	private static SharedPreferences pref = null;

	public static SharedPreferences getPref(Activity actividad) {
		if (pref==null) {
			pref = actividad.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
		}
		return pref;
	}

	/**
	 * A missing key reads as -1, so this defaults to true; only a stored 0 gives false.
	 */
	public static boolean getValorBoolTrue(String nombre) {
		int valor = getValorInt(nombre);
		return valor!=0;
	}

	/**
	 * A missing key reads as -1 and a stored false as 0, so both give false; true is stored as 1.
	 */
	public static boolean getValorBool(String nombre) {
		int valor = getValorInt(nombre);
		return valor>0 || valor<-1;
	}

	public static String getValor(String nombre) {
		return pref.getString(nombre, "");
	}

	public static int getValorInt(String nombre) {
		return pref.getInt(nombre, -1);
	}

	public static void setValor(String nombre, String valor) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(nombre, valor);
		edit.commit();
	}

	public static void setValor(String nombre, int valor) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(nombre, valor);
		edit.commit();
	}

	public static void setValor(String nombre, boolean valor) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(nombre, valor?1:0);
		edit.commit();
	}
}
