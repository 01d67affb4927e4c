/*
 * Checks the game list against games that other players create and play on the test server through
 * Rival. lista flattens the rendered screen into one string and fila builds the same string for a
 * game from the server's data, so veLista can poll until the two agree. The tests cover sorting
 * into turn, ongoing and finished sections, unread message counts, opening a game, the long-press
 * menu and deleting finished games. They also check that a second list activity leaves a single
 * polling thread of EstadoService.
 */
package com.game.lastcard;

import static com.game.lastcard.Rival.*;
import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;

import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.dao.Partida;
import android.content.Intent;

import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;

import inicio.Telefono;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** La pantalla alta, para que se vean las tres secciones de la lista. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PartidasActivityTest {
	/** Entra con su usuario en un telefono recien estrenado, con los avisos ya vistos; queda en la lista. */
	private static Telefono entrar(String login) {
		// This logs in rather than registers, so the user must already exist on the server with
		// the password clave1.
		Telefono t = new Telefono();
		// Marking beta and improvements before lanzar keeps their notices from covering the form.
		Parametros.marcarBeta();
		Parametros.marcarMejoras();
		t.lanzar().escribir("txtUsr", login).escribir("txtPass", "clave1").tocar("btnLogin");
		ve(t, "[PartidasActivity]");
		return t;
	}

	/** La lista como se ve: secciones y pies entre |, cada fila con jugadores (* = su turno), cartas, puntos, ronda y mensajes. */
	private static String lista(Telefono t) {
		StringBuilder s = new StringBuilder();
		for (String l : t.pantalla().split("\n")) {
			l = l.trim();
			// The value is the text between the first quote and the last character, so txtPuntos
			// "12" gives 12; a line without quotes gives an empty value.
			String v = l.indexOf('"') < 0 ? "" : l.substring(l.indexOf('"') + 1, l.length() - 1).trim();
			// An imgJ line adds the turn star, which fila writes just before the name of the
			// player whose turn it is.
			if (l.startsWith("imgJ")) s.append('*');
			else if (l.matches("(txtJugador|txtCartas|txtPuntos|txtRonda).*")) s.append(v).append(' ');
			else if (l.matches("(txtTitulo|txtMensajes|txtInfo).*")) s.append(v).append('|');
		}
		return s.toString();
	}

	/** Una fila como debe verse segun el servidor. */
	private static String fila(long id, int mensajes) {
		PartidaJSON p = Telefono.servidor().partidas.get(id);
		String s = "";
		for (JugadorJSON j : p.getJugadores())
			s += (p.isTurno(j.getId()) ? "*" : "") + (j.getId() < 0 ? "CPU" + (-4 - j.getId()) : Telefono.servidor().usuarios.get(j.getId()).login)
					+ " " + j.getCartas().size() + " " + j.getPuntos() + " ";
		// For example, a game in round 1 of 5 with no messages ends in "1/5 0|".
		return s + p.getRonda() + "/" + p.getRondas() + " " + mensajes + "|";
	}

	private static void veLista(Telefono t, String esperada) {
		// Polls up to 100 times 0.1 s, because the list only changes after the app's own queries.
		for (int i = 0; i < 100 && !lista(t).equals(esperada); i++) t.esperar(0.1);
		assertEquals(esperada, lista(t));
	}

	@Test
	public void listaDePartidasPorSecciones() throws Exception {
		long bea = usuario("bea"), ana = usuario("ana");
		// g1 also seats the CPU -5. pasar gives g2's turn to ana and abandonar sends g3 to the
		// finished section, so each section holds one game.
		long g1 = crear(bea, ana, -5), g2 = crear(bea, ana), g3 = crear(bea, ana);
		pasar(bea, g2);
		abandonar(bea, g3);
		// Las trae la primera consulta de EstadoService
		Telefono t = entrar("ana");
		veLista(t, "Tu turno|" + fila(g2, 0) + "1 partidas|Partidas|" + fila(g1, 0) + "1 partidas|Finalizadas|" + fila(g3, 0) + "1 partidas|");
		// Rows show their date as dd/MM/yyyy HH:mm.
		assertTrue(t.pantalla().matches("(?s).*txtFecha \"\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d\".*"));
		// Le toca a ana en g1 y bea le escribe
		pasar(bea, g1);
		escribir(bea, g1, "hola");
		escribir(bea, g1, "ana");
		t.push("x");
		// g1 moves into Tu turno ahead of g2 with 2 unread messages, which leaves the middle
		// section empty.
		veLista(t, "Tu turno|" + fila(g1, 2) + fila(g2, 0) + "2 partidas|Partidas|0 partidas|Finalizadas|" + fila(g3, 0) + "1 partidas|");
		escribir(bea, g1, "juegas?");
		t.push("x");
		veLista(t, "Tu turno|" + fila(g1, 3) + fila(g2, 0) + "2 partidas|Partidas|0 partidas|Finalizadas|" + fila(g3, 0) + "1 partidas|");
	}

	@Test
	public void abrirUnaPartida() throws Exception {
		long g = crear(usuario("luz"), usuario("teo"));
		Telefono t = entrar("teo");
		ve(t, "\"luz\"");
		t.tocar("luz");
		ve(t, "[JuegoActivity]");
		ve(t, "Text - ");
		assertTrue(t.pantalla(), t.pantalla().contains("\"luz\"") && t.pantalla().contains("\"teo\""));
		// Dos toques seguidos en la fila abren dos mesas: queda la segunda, y es la que sigue la app
		t.atras();
		// Two calls in a row, as from a double tap; afterwards the activity on top must be the one
		// that Contexto tracks.
		PartidasService.mostrarJuego(g, t.actividad());
		PartidasService.mostrarJuego(g, t.actividad());
		ve(t, "[JuegoActivity]");
		assertSame(t.esperar(1).actividad(), Contexto.getJuego());
	}

	/** Otra lista que se abre encima (al entrar otra vez) se queda con el servicio: un solo hilo que consulta. */
	@Test
	public void otraListaSeQuedaConElServicio() throws Exception {
		usuario("gil");
		Telefono t = entrar("gil");
		// El hilo de la primera está dentro de una consulta (el servidor tarda) cuando se abre la otra
		new Thread(() -> {
			synchronized (Telefono.servidor()) {
				try { Thread.sleep(1500); } catch (InterruptedException e) { }
			}
		}).start();
		Thread.sleep(100);
		EstadoService.interrumpir();
		Thread.sleep(100);
		t.actividad().startActivity(new Intent(t.app(), PartidasActivity.class));
		assertSame(t.esperar(3).actividad(), Contexto.getPartidas());
		// Counts the threads with any stack frame from a nested class of EstadoService; exactly
		// one may remain.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(h -> Arrays.stream(h.getStackTrace())
				.anyMatch(e -> e.getClassName().startsWith(EstadoService.class.getName() + "$"))).count());
	}

	@Test
	public void opcionesDeUnaPartida() throws Exception {
		long eva = usuario("eva"), raul = usuario("raul"), noa = usuario("noa");
		long g1 = crear(eva, noa), g2 = crear(raul, noa, -5);
		escribir(eva, g1, "hola");
		Telefono t = entrar("noa");
		ve(t, "\"raul\"");

		t.mantener("eva").tocar("Ver mensajes");
		ve(t, "\"hola\"");
		t.atras();

		// The error report is sent from the long-press menu of raul's game g2; the loop waits up
		// to 10 s for the confirmation toast.
		t.mantener("raul").tocar("Enviar error").escribir("txtMotivo", "se cuelga");
		toca(t, "btnEnviar");
		for (int i = 0; i < 100 && !t.app().getString(R.string.errorEnviado).equals(ShadowToast.getTextOfLatestToast()); i++) t.esperar(0.1);
		assertEquals("se cuelga", Telefono.servidor().errores.get(0).get("motivo"));
		assertEquals(String.valueOf(g2), Telefono.servidor().errores.get(0).get("partida"));
		assertEquals(t.app().getString(R.string.errorEnviado), ShadowToast.getTextOfLatestToast());

		t.mantener("raul").tocar("Nueva partida con los mismos jugadores");
		ve(t, "3 partidas");
		PartidaJSON nueva = null;
		// Keeps the last value in iteration order, which the test takes as the newest game.
		for (PartidaJSON p : Telefono.servidor().partidas.values()) nueva = p;
		assertNotEquals(g2, nueva.getId());
		// The new game repeats g2's seats: raul, noa and the CPU.
		assertEquals("[raul, noa, CPU1]", JugadorHelper.getNombres(nueva).toString());

		t.mantener("eva").tocar("Abandonar partida");
		ve(t, t.app().getString(R.string.seguro));
		toca(t, "Sí");
		for (int i = 0; i < 100 && t.pantalla().contains("\"eva\""); i++) t.esperar(0.1);
		assertFalse(t.pantalla().contains("\"eva\""));
		// Abandoning removes noa from the server's g1 and also deletes the local game row and its
		// messages.
		assertNull(JugadorHelper.getById(noa, Telefono.servidor().partidas.get(g1)));
		assertTrue(Mensaje.getByPartida(g1).isEmpty());
		assertNull(Partida.getById(g1));
	}

	@Test
	public void borrarLasFinalizadas() throws Exception {
		long gus = usuario("gus"), ines = usuario("ines");
		long g1 = crear(gus, ines), g2 = crear(gus, ines, -6);
		abandonar(gus, g1);
		Telefono t = entrar("ines");
		veLista(t, "Tu turno|0 partidas|Partidas|" + fila(g2, 0) + "1 partidas|Finalizadas|" + fila(g1, 0) + "1 partidas|");
		t.tocar("btnTrash");
		ve(t, t.app().getString(R.string.eliminarFinalizadas));
		toca(t, "Sí");
		// Only the finished g1 is removed, both from the local table and from PartidasService; g2
		// stays.
		veLista(t, "Tu turno|0 partidas|Partidas|" + fila(g2, 0) + "1 partidas|Finalizadas|0 partidas|");
		assertNull(Partida.getById(g1));
		assertNull(PartidasService.get(g1));
		assertNotNull(Partida.getById(g2));
	}
}
