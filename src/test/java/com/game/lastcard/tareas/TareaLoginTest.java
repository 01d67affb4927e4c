/*
 * Feeds TareaLogin and TareaRegistrar server replies straight through onPostExecute. It checks the
 * alert each reply leaves and that the form is shown again with its buttons enabled. A successful
 * login opens the game list and closes the login screen.
 */
package com.game.lastcard.tareas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.game.lastcard.LoginActivity;
import com.game.lastcard.PartidasActivity;
import com.game.lastcard.R;
import com.game.lastcard.ws.json.UsuarioJSON;

import inicio.Telefono;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TareaLoginTest {
	private static UsuarioJSON respuesta(int cod, int version) {
		UsuarioJSON r = new UsuarioJSON();
		r.setCod(cod);
		r.setVersion(version);
		return r;
	}

	/** El aviso que queda abierto; el formulario vuelve a verse. */
	private static String aviso(LoginActivity a) {
		// Asserts that the form is restored before reading the latest alert, so every case also
		// checks that.
		assertEquals(View.VISIBLE, a.getH().getLayout().getVisibility());
		assertTrue(a.getH().getLogin().isEnabled() && a.getH().getCrear().isEnabled());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void codigosDeRespuestaYSusAvisos() {
		new Telefono();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each row is {code, version, expected message}. For example, code 3 gives noPass, and
		// code 0 with version 2 gives actualizarApp, whereas code 0 with version 1 logs in below.
		// Code 7 and a null reply both fall to errorDesconocido.
		int[][] casos = { { 3, 0, R.string.noPass }, { 4, 0, R.string.noExiste }, { 19, 0, R.string.servidorError },
				{ 7, 0, R.string.errorDesconocido }, { 0, 2, R.string.actualizarApp } };
		for (int[] c : casos) {
			new TareaLogin(a).onPostExecute(respuesta(c[0], c[1]));
			assertEquals(a.getString(c[2]), aviso(a));
			// Registering must show the same alert as logging in for each reply.
			new TareaRegistrar(a).onPostExecute(respuesta(c[0], c[1]));
			assertEquals(a.getString(c[2]), aviso(a));
		}
		new TareaLogin(a).onPostExecute(null);
		assertEquals(a.getString(R.string.errorDesconocido), aviso(a));
		new TareaRegistrar(a).onPostExecute(null);
		assertEquals(a.getString(R.string.errorDesconocido), aviso(a));
		// Codigo 0 y version 1: a la lista de partidas
		new TareaLogin(a).onPostExecute(respuesta(0, 1));
		// On success PartidasActivity is the next activity started, and the login screen finishes.
		assertEquals(PartidasActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
