/*
 * Covers the create-game dialog, both from the list's action bar and on its own. The long test
 * fills seats by search, recent players, CPU and random, and checks the dialog's error notices and
 * the values the server receives. It then covers a random seat the server cannot fill and the
 * default round count. abrirCrear opens CrearPartida over a bare activity and writes seat labels
 * directly. The other two tests use it to check how labels become player ids and which names
 * BuscarJugador treats as already seated.
 */
package com.game.lastcard.gui.dialogos;

import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.gui.holder.DlgCrearPartidaHolder;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;

import inicio.Telefono;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrearPartidaTest {
	@Test
	public void creaPartidaConPersonasMaquinasYAleatorios() {
		// Emptied so that the random seat draws only from users this test adds.
		Telefono.servidor().usuarios.clear();
		long bob = usuario("bob"), carl = usuario("carl");
		Telefono t = entrar("ana", false);
		toca(t, "actionbar#1");
		ve(t, "txtJugador1 \"ana\"");
		toca(t, "btnCrear");
		ve(t, "Elige al menos un oponente");
		toca(t, "OK", "btnJugador2", "btnRecientes");
		ve(t, "No hay jugadores recientes");
		toca(t, "OK").escribir("txtJugador", "nadie");
		toca(t, "btnBuscar");
		ve(t, "El usuario no existe");
		toca(t, "OK").escribir("txtJugador", "bob");
		toca(t, "btnBuscar");
		ve(t, "txtJugador2 \"bob\"");
		toca(t, "btnJugador3").escribir("txtJugador", "bob");
		toca(t, "btnBuscar");
		ve(t, "Ese jugador ya está en la partida");
		toca(t, "OK", "btnCPU", "btnJugador4", "btnAleatorio");
		ve(t, "txtJugador4 \"carl\"");
		// Deleting seat 4 leaves bob and CPU2, so carl must vanish from the screen.
		toca(t, "btnDelJugador4");
		ve(t, "txtJugador3 \"CPU2\"");
		assertFalse(t.pantalla().contains("carl"));
		// Out-of-range values: the asserts below expect 0 rounds to become 5 and a time of -3 to
		// become 24.
		t.escribir("txtRondas", "0").escribir("txtTiempo", "-3");
		toca(t, "btnCrear");
		ve(t, "txtRonda \"1/5\"");
		ve(t, "txtJugador2 \"bob\"");
		PartidaJSON p = Telefono.servidor().partidas.values().iterator().next();
		assertEquals(3, p.getJugadores().size());
		assertEquals(bob, p.getJugadores().get(1).getId());
		// The CPU2 seat is sent as -6.
		assertEquals(-6, p.getJugadores().get(2).getId());
		assertEquals(5, p.getRondas());
		assertEquals(24, p.getTimeOut());

		// Con un asiento aleatorio que el servidor no puede llenar, la partida queda esperando
		Telefono.servidor().usuarios.remove(carl);
		toca(t, "actionbar#1", "btnJugador2", "btnRecientes");
		t.tocar("bob");
		toca(t, "btnJugador3", "btnAleatorio");
		ve(t, "txtJugador3 \"ALEATORIO\"");
		toca(t, "btnCrear");
		ve(t, "Partida creada. Esperando a los jugadores aleatorios.");
		// The wait keeps the random seat as -3.
		assertEquals(List.of(Usuario.get().getCod(), bob, -3L), Telefono.servidor().esperas.get(0).j);

		// Sin rondas escritas, las de siempre
		toca(t, "OK", "actionbar#1", "btnJugador2", "btnCPU");
		t.escribir("txtRondas", "");
		toca(t, "btnCrear");
		ve(t, "txtJugador2 \"CPU1\"");
		// reduce keeps the last game in iteration order, the one just created.
		assertEquals(5, Telefono.servidor().partidas.values().stream().reduce((a, b) -> b).get().getRondas());
	}

	private CrearPartida abrirCrear(String j2, String j3, String j4) {
		CrearPartida d = new CrearPartida();
		d.mostrar(Robolectric.setupActivity(Activity.class));
		String[] j = {j2, j3, j4};
		int[] ids = {R.id.txtJugador2, R.id.txtJugador3, R.id.txtJugador4};
		// Labels go straight into the seat views, skipping the search dialog.
		for (int i = 0; i < 3; i++) ((TextView) d.getDialogo().findViewById(ids[i])).setText(j[i]);
		return d;
	}

	@Test
	public void etiquetasDeLosAsientosAIds() {
		String[][] textos = {{"CPU1", "CPU2", "CPU3"}, {"CPU", "", "ALEATORIO"}, {"RANDOM", "", "cpu1"}, {"CPU", "nadie", ""}};
		// Row c holds the ids expected for textos row c: CPU1 to CPU3 give -5 to -7, CPU -1, empty
		// -2, ALEATORIO and RANDOM -3, and the names nadie and cpu1 give 0.
		long[][] ids = {{-5, -6, -7}, {-1, -2, -3}, {-3, -2, 0}, {-1, 0, -2}};
		new Telefono();
		// Saves a local player named cpu1; the table expects that lowercase label to give 0,
		// unlike CPU1.
		com.game.lastcard.dao.Jugador.guardarFromJSON(new com.game.lastcard.ws.json.UsuarioJSON(), "cpu1");
		for (int c = 0; c < textos.length; c++) {
			List<JugadorJSON> l = abrirCrear(textos[c][0], textos[c][1], textos[c][2]).getJugadores();
			assertEquals(4, l.size());
			// Entry 0 is the logged-in user, followed by one entry per label.
			assertEquals(Usuario.get().getCod(), l.get(0).getId());
			for (int i = 0; i < 3; i++) assertEquals(textos[c][i], ids[c][i], l.get(i + 1).getId());
		}
	}

	@Test
	public void unJugadorYaSentadoNoSeRepite() {
		new Telefono();
		CrearPartida d = abrirCrear("bob", "CPU2", "");
		DlgCrearPartidaHolder h = new DlgCrearPartidaHolder(d.getDialogo().getWindow().getDecorView());
		BuscarJugador b = new BuscarJugador();
		// Opened for seat 4 while seats 2 and 3 hold bob and CPU2.
		b.mostrar(d.getActivity(), h.getJugador4(), h, d, "CPU3");
		assertTrue(b.usado("bob"));
		assertTrue(b.usado("CPU2"));
		assertTrue(b.usado(Usuario.get().getUsuario()));
		// Matching is case-sensitive: Bob does not match bob.
		assertFalse(b.usado("Bob"));
		assertFalse(b.usado("carl"));
	}
}
