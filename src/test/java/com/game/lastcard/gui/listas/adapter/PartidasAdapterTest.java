/*
 * Checks how PartidasAdapter sorts games into three sections (your turn, other players' turns,
 * finished), each a Cabecera followed by its games and a Pie counting them. It also checks that
 * adding a game whose id is already listed moves it instead of adding a second copy. Each layout
 * is flattened into one string so a whole list can be compared in one assertion.
 */
package com.game.lastcard.gui.listas.adapter;

import static com.game.lastcard.gui.listas.adapter.PartidasAdapter.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.game.lastcard.bean.Cabecera;
import com.game.lastcard.bean.PartidaBean;
import com.game.lastcard.bean.Pie;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Item;

import inicio.Telefono;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartidasAdapterTest {
	/**
	 * YO is saved below as the current user's code; CPU stands for any other player.
	 */
	private static final long YO = 7, CPU = -5;

	/**
	 * The only listed player is CPU, the turn belongs to `turno`, and fin marks the game as
	 * finished.
	 */
	private static PartidaJSON partida(long id, long turno, boolean fin) {
		PartidaJSON p = new PartidaJSON();
		p.setId(id);
		JugadorJSON t = new JugadorJSON(), c = new JugadorJSON();
		t.setId(turno);
		c.setId(CPU);
		p.setJugadores(Arrays.asList(c));
		p.setTurno(t);
		p.setFinalizada(fin);
		return p;
	}

	/** Secciones (T, P, F) con los ids de sus partidas y su pie. */
	private static String lista(PartidasAdapter a) {
		String s = "";
		for (int i = 0; i < a.getCount(); i++) {
			Item it = a.getItem(i);
			// items() gives the headers ids 0, 1 and 2, so they print as T, P and F; two games in
			// the middle section read "T(0)P21(2)F(0)".
			if (it instanceof Cabecera) s += "TPF".charAt(((Cabecera) it).getId());
			else if (it instanceof PartidaBean) s += ((PartidaBean) it).getP().getId();
			else s += "(" + ((Pie) it).getCount() + ")";
		}
		return s;
	}

	@Test
	public void seccionesYPiesAlCambiarDeSeccion() {
		// Saving a user with code YO before Usuario.init is what makes a turn held by YO count as
		// your turn in the asserts below.
		new Telefono();
		Telefono.servidor();
		Usuario yo = new Usuario();
		yo.setUsuario("yo");
		yo.setPassword("x");
		yo.setCod(YO);
		yo.guardar();
		Usuario.init();
		PartidasAdapter a = new PartidasAdapter(Robolectric.buildActivity(Activity.class).get(), 0, items());
		// A finished game goes to FINALIZADAS whoever holds the turn; an unfinished one is placed
		// by whether that holder is YO.
		assertEquals(TU_TURNO, a.getCabeceraByPartida(partida(1, YO, false)));
		assertEquals(PARTIDAS, a.getCabeceraByPartida(partida(1, CPU, false)));
		assertEquals(FINALIZADAS, a.getCabeceraByPartida(partida(1, YO, true)));
		assertEquals(FINALIZADAS, a.getCabeceraByPartida(partida(1, CPU, true)));

		// New games go to the top of their section, so 2 added after 1 reads "P21", and the Pie
		// counts 2.
		a.addPartida(partida(1, CPU, false));
		a.addPartida(partida(2, CPU, false));
		assertEquals("T(0)P21(2)F(0)", lista(a));
		// Same id 1, now with YO's turn: it leaves P for T, and both Pies fall or rise to 1.
		a.addPartida(partida(1, YO, false));
		assertEquals("T1(1)P2(1)F(0)", lista(a));
		a.addPartida(partida(2, YO, false));
		assertEquals("T21(2)P(0)F(0)", lista(a));
		a.addPartida(partida(1, YO, true));
		assertEquals("T2(1)P(0)F1(1)", lista(a));
		// Adding an already listed finished game again leaves the layout as it was.
		a.addPartida(partida(1, YO, true));
		assertEquals("T2(1)P(0)F1(1)", lista(a));
	}

	private static List<Item> items() {
		List<Item> l = new ArrayList<Item>();
		// Starting layout: each header in id order, each followed by an empty Pie.
		for (int i = 0; i < 3; i++) {
			l.add(new Cabecera("", i));
			l.add(new Pie(0));
		}
		return l;
	}
}
