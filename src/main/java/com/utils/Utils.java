/*
 * Static helpers shared across the app: a lazily built Gson and number format, a seeded random
 * source, and shortcuts for dialogs, toasts, the keyboard and vibration. It also hashes with MD5,
 * checks names and captures logcat output. Helpers that take an Activity post their dialog work
 * with runOnUiThread, so they can be called from any thread. One static progress dialog is tracked
 * in cargando, so showing a new one first dismisses the old one. getLogAsync chains getLog and
 * comprimir on a background task and reports through ILogFin.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scoreloop.client.android.ui.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class Utils {
	private static DecimalFormat format;
	private static Gson gson;
	/**
	 * Seeded once with the current time when the class loads; every getRnd call shares this
	 * generator.
	 */
	private static Random rnd = new Random(System.currentTimeMillis());
	/**
	 * The only progress dialog tracked, null when none is shown; mostrarCargando,
	 * mostrarCargandoCancelable and ocultarCargando all read and replace it.
	 */
	private static ProgressDialog cargando;

	public static Gson getGson() {
		if (gson == null)
			gson = new Gson();
		return gson;
	}

	/**
	 * Returns a value from 0 to max - 1; nextInt rejects a max of zero or less with
	 * IllegalArgumentException.
	 */
	public static int getRnd(int max) {
		return rnd.nextInt(max);
	}

	/**
	 * The "#.#" pattern keeps at most one decimal and drops a trailing zero, e.g. 3.14 gives "3.1"
	 * and 2.0 gives "2".
	 */
	public static DecimalFormat getDecimalFormat() {
		if (format == null)
			format = new DecimalFormat("#.#");
		return format;
	}

	private static SimpleDateFormat formatoDeFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	public static String formatearFechaHora(Date fecha) {
		return formatoDeFecha.format(fecha);
	}

	public static void mostrarAlertOnClick(final Activity contexto, final String mensaje,
			final DialogInterface.OnClickListener listener) {
		contexto.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
				builder.setMessage(mensaje).setCancelable(true)
				.setPositiveButton("OK", listener);
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	public static void mostrarAlertSiNoOnClick(final Activity contexto, final String mensaje,
			final DialogInterface.OnClickListener listenerSi,
			final DialogInterface.OnClickListener listenerNo) {
		contexto.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
				builder.setMessage(mensaje).setCancelable(true)
				.setPositiveButton("Sí", listenerSi)
				.setNegativeButton("No", listenerNo);
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	public static void mostrarAlertMarket(final Activity contexto, String mensaje, final String url) {
		mostrarAlertOnClick(contexto, mensaje, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW);
				// url is used as the store package id and is appended after "id=".
				goToMarket.setData(Uri.parse("market://details?id="
						+ url));
				contexto.startActivity(goToMarket);
				// The calling activity is closed once the store page has been started.
				contexto.finish();
			}
		});
	}

	public static void toastThd(final Activity contexto, final String mensaje) {
		contexto.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(contexto, mensaje, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void mostrarAlertThd(final Activity contexto, final String mensaje) {
		contexto.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mostrarAlert(contexto, mensaje);
			}
		});
	}

	/**
	 * Must run on the UI thread; mostrarAlertThd wraps it for callers on other threads. Failures
	 * while building or showing the dialog are printed and swallowed.
	 */
	public static void mostrarAlert(Context contexto, String mensaje) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
			builder.setMessage(mensaje).setCancelable(true)
			.setPositiveButton("OK", null);
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ocultarTeclado(Context c, EditText txt) {
		InputMethodManager imm = (InputMethodManager)c.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
	}

	public static String getMD5(String pass) {
		String passMD5;
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// the device.
			m.update(pass.getBytes());
			// Signum 1 keeps the BigInteger positive, and "%032x" pads with leading zeros, so the
			// result is always 32 hex digits even when the digest starts with zero bytes.
			passMD5 =  String.format("%032x", new BigInteger(1,m.digest()));
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the input comes back unchanged.
			return pass;
		}
		return passMD5;
	}

	public static boolean validar(String texto) {
		// Strings over 30 characters are rejected before the regex is compiled. The pattern
		// accepts 3 to 30 word characters (letters, digits, underscore), so "ab" and "a b" fail
		// and "abc_1" passes. A null texto throws NullPointerException here.
		if (texto.length() > 30)
			return false;
		String pattern = "\\w{3,30}";
		Pattern regEx = Pattern.compile(pattern);
		Matcher m = regEx.matcher(texto);
		return m.matches();
	}

	public static void mostrarCargando(Activity a) {
		mostrarCargando(a, "Cargando...");
	}

	public static void mostrarCargando(Activity a, String texto) {
		try {
			if (cargando == null) {
				// Indeterminate dialog with an empty title that the user cannot cancel, unlike the
				// one from mostrarCargandoCancelable.
				cargando = ProgressDialog.show(a, "", texto, true);
			} else {
				// When a dialog is already shown, it is dismissed and the method calls itself once
				// more; cargando is then null, so the second call shows the new dialog.
				ocultarCargando();
				mostrarCargando(a, texto);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void mostrarCargandoCancelable(Activity a, String texto, DialogInterface.OnCancelListener listener) {
		try {
			if (cargando != null) {
				ocultarCargando();
			}
			cargando = ProgressDialog.show(a, "", texto, true);
			cargando.setCancelable(true);
			// The listener runs when the user cancels the dialog; cargando still refers to it
			// until ocultarCargando is called.
			cargando.setOnCancelListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ocultarCargando() {
		if (cargando != null) {
			try {
				cargando.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when dismiss threw, so the next show starts fresh.
			cargando = null;
		}
	}

	public static void getLogAsync(final Activity a, final ILogFin onFin, final boolean mostrarObteniendo, final boolean comprimir) {
		new AsyncTask<Integer, String, String>() {
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the UI thread, so the dialog can be shown here.
				if (mostrarObteniendo) {
					mostrarCargando(a, "Obteniendo log...");
				}
			}
			@Override
			protected String doInBackground(Integer... params) {
				String log = getLog();
				if (comprimir)
					log = comprimir(log);
				// This runs on the background thread, so onObtenerLog is called off the UI thread;
				// onFin is called afterwards from onPostExecute on the UI thread.
				onFin.onObtenerLog(log);
				return log;
			}
			@Override
			protected void onPostExecute(String resultado) {
				if (mostrarObteniendo) {
					ocultarCargando();
				}
				onFin.onFin(resultado);
			} 
		}.execute();
	}

	public static String getLog() {
		Process mLogcatProc = null;
		BufferedReader reader = null;
		try {
			// "-d" dumps the current buffer and exits, so readLine reaches the end of the stream;
			// "-v threadtime" adds date, time, process and thread ids to each line.
			mLogcatProc = Runtime.getRuntime().exec(
					new String[] {"logcat", "-d", "-v", "threadtime"});
			reader = new BufferedReader(new InputStreamReader(
					mLogcatProc.getInputStream()));
			StringBuilder log = new StringBuilder();
			String line;
			String separator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				log.append(line);
				log.append(separator);
			}
			return log.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The process is destroyed and the reader closed on every path; after an IOException
			// the method falls through and returns an empty string.
			if (mLogcatProc != null)
				mLogcatProc.destroy();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	public static String comprimir(String info) {
		try {
			// 4-byte little-endian header with the original length, followed by the gzip data
			final byte[] cabecera = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(info.length()).array();
			final ByteArrayOutputStream os = new ByteArrayOutputStream(info.length());  
			final GZIPOutputStream gos = new GZIPOutputStream(os);  
			// The header holds info.length(), the character count rather than the byte count of
			// getBytes; e.g. "hello" gives header bytes 05 00 00 00.
			gos.write(info.getBytes());  
			// Closing the gzip stream writes its trailer, so os.toByteArray() is only complete
			// after this.
			gos.close();
			os.close();
			// Result layout: the 4 header bytes, then the gzip stream, all Base64-encoded; any
			// failure gives an empty string.
			byte[] compressed = new byte[os.toByteArray().length + 4];
			System.arraycopy(cabecera, 0, compressed, 0, 4);  
			System.arraycopy(os.toByteArray(), 0, compressed, 4, os.toByteArray().length);  
			return Base64.encodeBytes(compressed);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * tiempo is the vibration length in milliseconds.
	 */
	public static void vibrar(Context c, long tiempo){
		Vibrator v = (Vibrator)c.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(tiempo);
	}
}
