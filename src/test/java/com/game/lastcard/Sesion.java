package com.game.lastcard;

import static org.junit.Assert.assertTrue;

import com.game.lastcard.dao.Parametros;
import com.utils.Utils;

import inicio.Telefono;

import servidor.ServidorLastCard;

/** Pasos comunes de las pruebas: entrar con un usuario nuevo, otro jugador en el servidor, tocar y ver. */
public class Sesion {
	/** Un usuario nuevo registrado desde la pantalla de entrada, ya en la lista; sin avisos si no se piden. */
	public static Telefono entrar(String login, boolean avisos) {
		Telefono t = new Telefono();
		if (!avisos) {
			Parametros.marcarBeta();
			Parametros.marcarMejoras();
		}
		t.lanzar().escribir("txtUsr", login).escribir("txtPass", "clave1").tocar("btnCrear");
		for (int i = 0; i < 50 && t.actividad() instanceof LoginActivity; i++) t.esperar(0.1);
		return t;
	}

	/** Otro jugador, dado de alta en el servidor. */
	public static long usuario(String login) {
		ServidorLastCard s = Telefono.servidor();
		ServidorLastCard.Usuario u = new ServidorLastCard.Usuario();
		u.id = 1000 + s.usuarios.size();
		u.login = login;
		u.pass = Utils.getMD5("clave1");
		s.usuarios.put(u.id, u);
		return u.id;
	}

	/** Espera (poco) a que la pantalla muestre el texto. */
	public static void ve(Telefono t, String texto) {
		for (int i = 0; i < 100 && !t.pantalla().contains(texto); i++) t.esperar(0.1);
		assertTrue(t.pantalla(), t.pantalla().contains(texto));
	}

	/** Toques seguidos, sin el segundo entero que espera Telefono.tocar. */
	public static Telefono toca(Telefono t, String... nombres) {
		for (String n : nombres) {
			t.vista(n).performClick();
			t.esperar(0.05);
		}
		return t;
	}
}
