/*
 * Exercises the list screen's action bar and menu: joining a random game, the preferences screen,
 * help and the first-run notices. The preference tests check what OpcionesActivity enables on
 * screen and what Contexto.getOpciones then reads. They include a ringtone pick that returns no
 * sound. The tests that log in do so through Sesion.entrar, with or without the beta and
 * improvements notices.
 */
package com.game.lastcard;

import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import com.game.lastcard.bean.Opciones;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.PartidaJSON;

import inicio.Telefono;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartidasMenuTest {
	@Test
	public void apuntarseAUnaPartidaAleatoria() throws Exception {
		// Cleared so that index 0 of esperas below is the request made in this test.
		Telefono.servidor().esperas.clear();
		long bob = usuario("bob");
		Telefono t = entrar("ana", false);
		// bob asks for random play first, so the random action bar button finds him and seats him
		// as txtJugador1.
		WS.Usuarios.aleatorio(bob);
		toca(t, "actionbar#2");
		ve(t, "txtJugador1 \"bob\"");
		assertEquals("¡Partida aleatoria encontrada!", ShadowToast.getTextOfLatestToast());
		t.menu("buscar");
		ve(t, "Te has apuntado a una partida aleatoria. Te avisaremos cuando tengas rivales.");
		// With nobody else waiting, the menu search queues this user with a -3 seat, the id that
		// the dialog tests expect for ALEATORIO.
		assertEquals(List.of(Usuario.get().getCod(), -3L), Telefono.servidor().esperas.get(0).j);
	}

	@Test
	public void opcionesQueLeeLaApp() {
		Telefono t = entrar("eva", false);
		toca(t, "actionbar#3").esperar(0.3);
		PreferenceActivity a = (PreferenceActivity) t.actividad();
		assertTrue(a.findPreference("ring_msg").isEnabled() && a.findPreference("chk_msg_vibrar").isEnabled());
		t.tocar("Avisar de mensajes nuevos");
		assertFalse(a.findPreference("ring_msg").isEnabled() || a.findPreference("chk_msg_vibrar").isEnabled());
		assertTrue(a.findPreference("ring_turno").isEnabled());
		// Scrolling to the last row lays out Pantalla completa and Sonido so that tapping them by
		// text finds them.
		a.getListView().setSelection(a.getListView().getCount() - 1);
		t.esperar(0.2).tocar("Pantalla completa").tocar("Sonido");
		// El sonido de los mensajes va con el sonido, no con los avisos de mensajes
		assertTrue(a.findPreference("chk_msg").isEnabled() && !a.findPreference("chk_sound_msg").isEnabled());
		Opciones o = Contexto.getOpciones(t.app());
		// The three options tapped read as false; the untouched ones stay true.
		assertFalse(o.isNotMsg() || o.isFullScreen() || o.isSonido());
		assertTrue(o.isNotMsgVibrar() && o.isNotTurno() && o.isNotEventos() && o.isMsgTono());
		// "Silencio" como tono del turno queda guardado vacío
		ListAdapter l = a.getPreferenceScreen().getRootAdapter();
		// Clicking the ring_turno row at its adapter index starts the ringtone picker for a
		// result.
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItem(i) == a.findPreference("ring_turno")) a.getListView().performItemClick(null, i, 0);
		// A null picked URI is the silent choice.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) null));
		assertEquals("", Contexto.getOpciones(t.app()).getNotTurnoTono());
	}

	/** Cada casilla de aviso habilita su tono y su vibracion, al abrir y al tocarla. */
	@Test
	public void cadaAvisoHabilitaSusEntradas() {
		new Telefono();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("chk_msg", true).putBoolean("chk_turno", false).putBoolean("chk_eventos", true).commit();
		PreferenceActivity a = Robolectric.buildActivity(OpcionesActivity.class).setup().get();
		String[][] grupos = {{"chk_msg", "ring_msg", "chk_msg_vibrar"}, {"chk_turno", "ring_turno", "chk_turno_vibrar"},
				{"chk_eventos", "ring_eventos", "chk_eventos_vibrar"}};
		boolean[] abiertos = {true, false, true};
		// Each group's state is checked three times, with a tap on its checkbox after each check:
		// as opened, toggled, and toggled back.
		for (int g = 0; g < 3; g++)
			for (boolean b : new boolean[] {abiertos[g], !abiertos[g], abiertos[g]}) {
				// Entries 1 and 2 of a group are its tone and vibration; entry 0 is the checkbox
				// that drives them.
				for (int i = 1; i < 3; i++) assertEquals(grupos[g][i], b, a.findPreference(grupos[g][i]).isEnabled());
				ListAdapter l = a.getPreferenceScreen().getRootAdapter();
				for (int i = 0; i < l.getCount(); i++)
					if (l.getItem(i) == a.findPreference(grupos[g][0])) a.getListView().performItemClick(null, i, 0);
			}
	}

	@Test
	public void ayuda() {
		Telefono t = entrar("ines", false);
		t.menu("ayuda");
		ve(t, "Echa una carta del mismo color o número");
		toca(t, "btnAceptar");
		assertNull(t.dialogo());
	}

	@Test
	public void avisosDeLaBetaYLasMejoras() {
		// true leaves beta and improvements unmarked, so both notices appear.
		Telefono t = entrar("olga", true);
		ve(t, "Esta es una versión beta");
		toca(t, "OK");
		assertFalse(Parametros.isBeta());
		ve(t, "¿Quieres jugar una partida de prueba contra la CPU?");
		toca(t, "Sí");
		ve(t, "txtJugador2 \"CPU1\"");
		PartidaJSON p = null;
		for (PartidaJSON x : Telefono.servidor().partidas.values()) p = x;
		assertEquals(Usuario.get().getCod(), p.getJugadores().get(0).getId());
		// The trial game puts the user first and the CPU -5 second.
		assertEquals(-5, p.getJugadores().get(1).getId());

		// The improvements notice only appears on the next launch.
		t.atras().lanzar();
		ve(t, "Novedades: partidas aleatorias");
		toca(t, "OK");
		assertFalse(Parametros.isMostrarMejora());
	}
}
