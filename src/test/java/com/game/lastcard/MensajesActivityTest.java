/*
 * Drives the chat screen of a game, both against the test server and on its own. The first test
 * goes from the game list into a game's messages. It receives messages that another player left on
 * the server, sends its own, and polls until the row's status icon becomes the ok drawable, or the
 * error drawable once the server is stopped. The second test builds MensajesActivity with no login
 * and calls actualizar and error directly. It checks how pending, received and failed messages
 * merge in the activity's adapter.
 */
package com.game.lastcard;

import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.ws.json.MensajeJSON;

import inicio.Telefono;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MensajesActivityTest {
	/** Un mensaje que otro jugador deja en el servidor. */
	private static void escribe(long usuario, long partida, String texto) {
		MensajeJSON m = new MensajeJSON();
		m.setUsuario(usuario);
		m.setPartida(partida);
		m.setMensaje(texto);
		m.setTiempo(System.currentTimeMillis());
		// The message only sits in the server's list; the chat test calls push after each one so
		// that the phone fetches it.
		Telefono.servidor().mensajes.add(m);
	}

	/** Escribe y envia; el campo del mensaje se busca junto al boton, la fila de la lista lleva su mismo id. */
	private static TextView enviar(Telefono t, String texto) {
		// Rows of lstMensajes carry a view with the field's same id, so a search by id could hit a
		// row; child 0 of the send button's parent is the input field instead.
		TextView campo = (TextView) ((ViewGroup) t.vista("btnEnviar").getParent()).getChildAt(0);
		campo.setText(texto);
		t.vista("btnEnviar").performClick();
		return campo;
	}

	private static Mensaje ultimo(Telefono t) {
		MensajesActivity a = (MensajesActivity) t.actividad();
		return (Mensaje) a.getDatos().getItem(a.getDatos().getCount() - 1);
	}

	/** El icono de estado de la fila del ultimo mensaje. */
	private static int icono(Telefono t) {
		ViewGroup l = (ViewGroup) t.vista("lstMensajes");
		ImageView i = (ImageView) l.getChildAt(l.getChildCount() - 1).findViewById(R.id.imgEnviado);
		// Yields the drawable resource shown in the last row, or 0 while the icon is hidden, so a
		// pending message matches neither ok nor error.
		return i.getVisibility() == View.VISIBLE ? shadowOf(i.getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void chatDeUnaPartida() throws Exception {
		long bob = usuario("bob");
		Telefono t = entrar("ana", false);
		toca(t, "actionbar#1", "btnJugador2").escribir("txtJugador", "bob");
		toca(t, "btnBuscar", "btnCrear");
		ve(t, "txtJugador2 \"bob\"");
		// The test takes the first key as the game just created with bob.
		long p = Telefono.servidor().partidas.keySet().iterator().next();
		escribe(bob, p, "hola ana");
		t.push("x");
		ve(t, "txtMensajes \" 1 \"");

		t.mantener("txtJugador2").tocar("Ver mensajes");
		ve(t, "txtMensaje \"hola ana\"");
		// Sending empty text adds nothing: the last item is still the received message.
		assertEquals("", enviar(t, "").getText().toString());
		assertEquals("hola ana", ultimo(t).texto);
		TextView campo = enviar(t, "hola bob");
		assertEquals("", campo.getText().toString());
		assertEquals("hola bob", ultimo(t).texto);
		// Right after sending, the message is listed but not yet confirmed; the loop then polls up
		// to 50 times 0.1 s for the ok icon.
		assertFalse(ultimo(t).enviado);
		ve(t, "txtMensaje \"hola bob\"");
		for (int i = 0; i < 50 && icono(t) != R.drawable.ok; i++) t.esperar(0.1);
		assertEquals(R.drawable.ok, icono(t));
		// Index 1 because index 0 holds bob's first message.
		assertEquals("hola bob", Telefono.servidor().mensajes.get(1).getMensaje());

		escribe(bob, p, "que tal");
		t.push("x");
		ve(t, "txtMensaje \"que tal\"");
		// Three items: hola ana, hola bob and que tal, so the own message is not listed twice once
		// the server returns it.
		assertEquals(3, ((MensajesActivity) t.actividad()).getDatos().getCount());

		// Sin servidor el mensaje queda marcado como fallido
		Telefono.servidor().parar();
		enviar(t, "sigues?");
		for (int i = 0; i < 50 && icono(t) != R.drawable.error; i++) t.esperar(0.1);
		assertEquals(R.drawable.error, icono(t));
		Telefono.servidor().iniciar();

		t.atras();
		// Back in the list, the unread counter reads 0 after the chat was opened.
		ve(t, "txtMensajes \"0\"");
	}

	private static Mensaje mensaje(long usuario, String texto) {
		Mensaje m = new Mensaje();
		m.partida = 7;
		m.usuario = usuario;
		m.texto = texto;
		m.enviado = false;
		return m;
	}

	@Test
	public void marcaLosEnviadosYLosFallidos() {
		new Telefono();
		Partida p = new Partida();
		p.id = 7;
		p.insert();
		MensajesActivity a = Robolectric.buildActivity(MensajesActivity.class,
				new Intent().putExtra("mensaje", 7L)).setup().get();
		Mensaje propio = mensaje(2, "hola"), otro = mensaje(3, "antes"), fallido = mensaje(2, "otra");
		a.getDatos().add(propio);
		// La respuesta trae los mensajes nuevos de la partida, el propio el ultimo
		a.actualizar(Arrays.asList(otro, mensaje(2, "hola")), propio);
		a.getDatos().add(fallido);
		a.error(fallido);
		assertEquals(Arrays.asList(propio, otro, fallido), Arrays.asList(a.getDatos().getItem(0), a.getDatos().getItem(1), a.getDatos().getItem(2)));
		assertEquals(3, a.getDatos().getCount());
		assertTrue(propio.enviado && !propio.error);
		assertTrue(fallido.error && !fallido.enviado);
	}
}
