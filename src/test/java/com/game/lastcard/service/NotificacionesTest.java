/*
 * Runs the app on a Telefono while Rival, acting as another user, creates games, passes turns and
 * writes messages. Each t.push makes the app check for news. The status bar is then read through
 * Robolectric's shadow of the NotificationManager. The tests check which notice each check leaves
 * and its text, what tapping a notice opens, and that messages are counted per game in the list
 * while it is open.
 */
package com.game.lastcard.service;

import static com.game.lastcard.Sesion.*;
import static com.game.lastcard.service.NotificacionService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.game.lastcard.JuegoActivity;
import com.game.lastcard.LoginActivity;
import com.game.lastcard.PartidasActivity;
import com.game.lastcard.Rival;
import com.game.lastcard.bean.PartidaBean;
import com.game.lastcard.bean.Usuario;
import com.gui.Item;

import inicio.Telefono;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {
	private static ShadowNotificationManager barra(Telefono t) {
		// Notices are looked up by id in the shadow of the system NotificationManager.
		return shadowOf((NotificationManager) t.app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static String texto(Telefono t, int id) {
		Notification n = barra(t).getNotification(id);
		// Gives null when no notice with that id is showing, so assertNull can check that a notice
		// is absent.
		return n == null ? null : shadowOf(n).getContentText().toString();
	}

	private static int mensajesEnLista(Telefono t, long partida) {
		// Scans the list of the open PartidasActivity; -1 means the game is not in it.
		for (int i = 0; i < ((PartidasActivity) t.actividad()).getDatos().getCount(); i++) {
			Item it = ((PartidasActivity) t.actividad()).getDatos().getItem(i);
			if (it instanceof PartidaBean && ((PartidaBean) it).getP().getId() == partida) return ((PartidaBean) it).getMensajes();
		}
		return -1;
	}

	/** Con la app cerrada llegan un turno y un mensaje: cada uno su aviso; el del turno abre la partida pasando por la entrada. */
	@Test
	public void avisosConLaAppCerrada() throws Exception {
		long bob = usuario("bob");
		Telefono t = entrar("ana", false);
		long ana = Usuario.get().getCod();
		// Backs out of the app so the coming push finds it closed.
		t.atras();
		long p = Rival.crear(bob, ana);
		Rival.pasar(bob, p);
		Rival.escribir(bob, p, "hola");
		// The turn and the message both arrive in this one check; each gets its own notice, and no
		// movement notice is left.
		t.push("x");
		assertEquals("Te toca jugar en una partida", texto(t, NOTIFIACION_TURNO));
		assertEquals("Tienes un mensaje nuevo", texto(t, NOTIFIACION_MENSAJE));
		assertNull(texto(t, NOTIFIACION_EVENTO));
		Notification turno = barra(t).getNotification(NOTIFIACION_TURNO);
		// The turn notice asks for vibration and the default notification sound.
		assertTrue((turno.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertEquals(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI, turno.sound);
		// Tapping the message notice goes to LoginActivity carrying the game id under
		// PARAM_MENSAJE.
		Intent chat = shadowOf(barra(t).getNotification(NOTIFIACION_MENSAJE).contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(p, chat.getLongExtra(PARAM_MENSAJE, 0));
		turno.contentIntent.send();
		// Firing the turn notice should end in JuegoActivity; this polls up to 100 times with
		// t.esperar(0.1) before checking the game id and that every notice is gone.
		for (int i = 0; i < 100 && !(t.actividad() instanceof JuegoActivity); i++) t.esperar(0.1);
		assertEquals(p, ((JuegoActivity) t.actividad()).getPartida().getId());
		assertEquals(0, barra(t).size());
	}

	/** Que aviso deja cada consulta (el turno antes que el movimiento, las cuentas) y la cuenta de mensajes por partida. */
	@Test
	public void avisosYCuentasDeCadaConsulta() throws Exception {
		long leo = usuario("leo");
		Telefono t = entrar("eva", false);
		long eva = Usuario.get().getCod();
		long p1 = Rival.crear(leo, eva), p2 = Rival.crear(leo, eva);
		// The first check loads both new games into the open list.
		t.push("x");
		Rival.escribir(leo, p1, "a");
		Rival.escribir(leo, p2, "b");
		Rival.escribir(leo, p1, "c");
		t.push("x");
		// With the list open, messages show as counts on their game: p1 got "a" and "c", p2 only
		// "b". No notice is raised.
		assertEquals(2, mensajesEnLista(t, p1));
		assertEquals(1, mensajesEnLista(t, p2));
		assertEquals(0, barra(t).size());

		// Back out again: a new game alone leaves only the movement notice.
		t.atras();
		long p3 = Rival.crear(leo, eva);
		t.push("x");
		assertEquals("Hay un movimiento nuevo en tus partidas", texto(t, NOTIFIACION_EVENTO));
		// The turn on p1 plus another new game leaves both the turn notice and the movement
		// notice.
		Rival.pasar(leo, p1);
		Rival.crear(leo, eva);
		t.push("x");
		assertEquals("Te toca jugar en una partida", texto(t, NOTIFIACION_TURNO));
		assertEquals("Hay un movimiento nuevo en tus partidas", texto(t, NOTIFIACION_EVENTO));
		Rival.pasar(leo, p3);
		Rival.escribir(leo, p1, "d");
		Rival.escribir(leo, p3, "e");
		t.push("x");
		// p1's turn is still pending and p3's is new, so 2 games; "d" and "e" make 2 messages.
		assertEquals("Te toca jugar en 2 partidas", texto(t, NOTIFIACION_TURNO));
		assertEquals("2 mensajes nuevos", texto(t, NOTIFIACION_MENSAJE));
		Rival.escribir(leo, p2, "f");
		t.push("x");
		// The message count keeps adding across checks: "f" brings it to 3.
		assertEquals("3 mensajes nuevos", texto(t, NOTIFIACION_MENSAJE));
	}
}
