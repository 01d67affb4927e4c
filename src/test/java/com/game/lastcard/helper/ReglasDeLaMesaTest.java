package com.game.lastcard.helper;

import static com.game.lastcard.helper.UnoHelper.*;
import static org.junit.Assert.*;

import com.game.lastcard.dao.Partida;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;

import inicio.Telefono;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Las reglas en que se apoya la mesa: qué carta encaja, los puntos, los asientos y qué estado de partida se guarda. */
@RunWith(RobolectricTestRunner.class)
public class ReglasDeLaMesaTest {
	private static Carta c(int id) {
		return new Carta(id, new TextureRegion(null, 0, 0, 128, 256, "c"), (org.andengine.opengl.vbo.VertexBufferObjectManager) null);
	}

	/** ¿Se puede echar esta sobre la de arriba? (sin que el anterior haya pasado) */
	private static boolean va(int arriba, int esta) {
		return tiene(c(arriba), c(esta));
	}

	@Test
	public void quéCartaEncaja() {
		// Color y número
		assertTrue(va(ROJO_4, ROJO_7));
		assertTrue(va(ROJO_4, AZUL_4));
		assertTrue(va(AZUL_0, VERDE_0));
		assertFalse(va(ROJO_4, AZUL_5));
		assertFalse(va(ROJO_0, AZUL_5));
		// Especiales: un + sobre otro +, sentido sobre sentido y prohibido sobre prohibido, de cualquier color
		assertTrue(va(MAS_2_ROJO, MAS_4_AZUL));
		assertTrue(va(CAMBIO_SENTIDO_ROJO, CAMBIO_SENTIDO_AZUL));
		assertTrue(va(PROHIBIR_VERDE, PROHIBIR_AMARILLO));
		assertTrue(va(ROJO_5, MAS_2_ROJO));
		assertFalse(va(ROJO_5, MAS_2_AZUL));
		assertFalse(va(CAMBIO_SENTIDO_ROJO, PROHIBIR_AZUL));
		// Sobre un + solo vale otro +, salvo si el anterior ya pasó (robó el combo): entonces vale su color
		assertFalse(va(MAS_2_ROJO, ROJO_5));
		assertTrue(tieneAll(c(MAS_2_ROJO), c(ROJO_5)));
		assertFalse(tieneAll(c(MAS_2_ROJO), c(AZUL_5)));
		// El comodín siempre, y lleva el color elegido
		assertTrue(va(AZUL_3, COMODIN));
		assertTrue(va(MAS_2_ROJO, MAS_4_COMODIN));
		assertEquals(VERDE_4, getColorComodin(c(COMODIN), VERDE, c(ROJO_4)));
		assertEquals(CAMBIO_SENTIDO_AZUL, getColorComodin(c(COMODIN), AZUL, c(CAMBIO_SENTIDO_ROJO)));
		assertEquals(MAS_4_AMARILLO, getColorComodin(c(MAS_4_COMODIN), AMARILLO, c(ROJO_4)));
		assertEquals(MAS_2_VERDE, getColorComodin(c(MAS_2_COMODIN), VERDE, null));
	}

	@Test
	public void puntosDeUnaMano() {
		int[] mano = {ROJO_0, AZUL_9, MAS_2_VERDE, MAS_2_COMODIN, MAS_4_ROJO, MAS_4_COMODIN, CAMBIO_SENTIDO_AMARILLO, PROHIBIR_AZUL, COMODIN};
		int[] puntos = {1, 10, 20, 25, 30, 35, 15, 15, 40};
		int total = 0;
		for (int i = 0; i < mano.length; i++) {
			assertEquals("carta " + mano[i], puntos[i], getPuntos(mano[i]));
			total += getPuntos(mano[i]);
		}
		assertEquals(191, total);
		assertEquals(42, getPuntos(AZUL_1) + getPuntos(COMODIN));
	}

	private static JugadorJSON j(long id, long next) {
		JugadorJSON j = new JugadorJSON();
		j.setId(id);
		j.setNext(next);
		return j;
	}

	private static PartidaJSON partida(JugadorJSON... js) {
		PartidaJSON p = new PartidaJSON();
		p.setJugadores(new ArrayList<JugadorJSON>(java.util.Arrays.asList(js)));
		return p;
	}

	@Test
	public void siguienteAnteriorYSaltado() {
		JugadorJSON a = j(1, 2), b = j(2, 3), c = j(3, 1);
		PartidaJSON p = partida(a, b, c);
		assertSame(b, JugadorHelper.getSiguiente(p, a));
		assertSame(c, JugadorHelper.getSiguiente2(p, a));
		assertSame(c, JugadorHelper.getAnterior(p, 1));
		// Con el sentido cambiado
		a.setNext(3);
		b.setNext(1);
		c.setNext(2);
		assertSame(c, JugadorHelper.getSiguiente(p, a));
		assertSame(b, JugadorHelper.getSiguiente2(p, a));
		assertSame(b, JugadorHelper.getAnterior(p, 1));
		// De dos, saltar al otro devuelve el turno
		JugadorJSON x = j(5, 6), y = j(6, 5);
		assertSame(x, JugadorHelper.getSiguiente2(partida(x, y), x));
	}

	private static PartidaJSON estado(long tiempo, int movimientos) {
		PartidaJSON p = partida(j(1, 2), j(2, 1));
		p.setId(77);
		p.setTiempo(tiempo);
		p.setMovimientos(movimientos);
		return p;
	}

	@Test
	public void seGuardaElEstadoMásNuevo() {
		new Telefono();
		PartidaJSON p1 = estado(100, 3), viejo = estado(90, 2), igual = estado(100, 4), nuevo = estado(120, 5);
		assertNotNull(PartidasService.actualizarPartida(p1));
		assertNull(PartidasService.actualizarPartida(viejo));
		assertSame(p1, PartidasService.get(77));
		assertEquals(100, Partida.getById(77).tiempo);
		assertNotNull(PartidasService.actualizarPartida(igual));
		assertNotNull(PartidasService.actualizarPartida(nuevo));
		assertSame(nuevo, PartidasService.get(77));
		Partida guardada = Partida.getById(77);
		assertEquals(120, guardada.tiempo);
		// El estado anterior queda para repetir en la mesa lo que pasó desde entonces
		assertEquals(4, PartidasService.getPartidaFromString(guardada.oldValor).getMovimientos());
	}
}
