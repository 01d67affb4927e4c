/*
 * Robolectric tests of the local SQLite layer. They cover a fresh LastCardBD creating its tables
 * and seed rows, and a hand-built version-1 database being upgraded in place. They also cover
 * Mensaje rows being inserted, updated, saved and deleted, and the keyp parameter being stored
 * encrypted. Each test builds LastCardBD first, and the queries afterwards go through BD.get().
 */
package com.bd;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.game.lastcard.dao.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BDTest
{
	private Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Counts rows through BD.get()'s database; every test calls it only after constructing
	 * LastCardBD.
	 */
	private long filas(String tabla)
	{
		return DatabaseUtils.queryNumEntries(BD.get().getWritableDatabase(), tabla);
	}

	@Test
	public void creaTablasYFilasIniciales()
	{
		new LastCardBD(ctx);
		assertEquals(8, filas("Parametro"));
		assertEquals(0, filas("Partida") + filas("Mensaje"));
		assertEquals("-1", Parametro.getById(Parametros.COD_USUARIO).valor);
		assertTrue(Parametros.isBeta() && Parametros.isMostrarMejora());
		assertEquals(5, filas("Jugador"));
		assertEquals("CPU2", Jugador.getById(-6).login);
		assertEquals("Aleatorio", Jugador.getById(-3).login);
	}

	@Test
	public void actualizaDesdeVersion1()
	{
		// Builds a version-1 schema by hand, with no resumenRonda column and no Mensaje table.
		// Opening LastCardBD must then upgrade it while keeping row 7.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("LastCard.db"), null);
		db.execSQL("create table Parametro(id integer primary key, valor text)");
		db.execSQL("create table Partida(id long primary key, valor text, tiempo long, tMensaje long, salidos text)");
		db.execSQL("create table Jugador(id long primary key, login text, fecha long)");
		db.execSQL("insert into Partida(id, valor) values(7, 'x')");
		db.setVersion(1);
		db.close();
		new LastCardBD(ctx);
		Partida p = Partida.getById(7);
		assertEquals(0, p.resumenRonda);
		p.oldValor = "viejo";
		p.addResumen();
		assertEquals("viejo", Partida.getById(7).oldValor);
		assertEquals(1, Partida.getById(7).resumenRonda);
		assertEquals("0", Parametro.getById(Parametros.MEJORAS).valor);
		assertEquals("CPU3", Jugador.getById(-7).login);
	}

	@Test
	public void insertUpdateDeletePorClave()
	{
		new LastCardBD(ctx);
		Mensaje a = mensaje(1, 100, "a");
		mensaje(1, 200, "b").insert();
		a.insert();
		a.texto = "a2";
		a.update();
		// Checks that update changed only a's row: b, at tiempo 200, still has its text.
		assertEquals("a2", BD.get().getByWHERE1Resultado(Mensaje.class, "tiempo=100").texto);
		assertEquals("b", BD.get().getByWHERE1Resultado(Mensaje.class, "tiempo=200").texto);
		mensaje(1, 200, "c").guardar();
		assertEquals(3, Mensaje.getByPartida(5).size());
		// After guardar stores a second row at tiempo 200, the assertions require three rows in
		// total and that the row found at tiempo 199 is b.
		assertEquals("b", BD.get().getByWHERE1Resultado(Mensaje.class, "tiempo=199").texto);
		a.delete();
		assertEquals(2, BD.get().getByWHERE(Mensaje.class, "usuario=1").size());
		assertNull(BD.get().getByWHERE1Resultado(Mensaje.class, "tiempo=300"));
		BD.get().deleteAll(Mensaje.class);
		assertEquals(0, BD.get().getAll(Mensaje.class).size());
	}

	private Mensaje mensaje(long usuario, long tiempo, String texto)
	{
		Mensaje m = new Mensaje();
		m.usuario = usuario;
		m.tiempo = tiempo;
		m.texto = texto;
		m.partida = 5;
		return m;
	}

	@Test
	public void keypCifrada()
	{
		new LastCardBD(ctx);
		Parametros.setKeyp("clave secreta");
		assertEquals("clave secreta", Parametros.getKeyp());
		// The stored valor must differ from the plain text, while getKeyp returns the original
		// text.
		assertNotEquals("clave secreta", Parametro.getById(Parametros.KEYP).valor);
	}
}
