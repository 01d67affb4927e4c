package com.game.lastcard;

import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;

import com.c2dm.C2DMessaging;
import com.game.lastcard.bean.Usuario;

import inicio.Telefono;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorLastCard;

@RunWith(RobolectricTestRunner.class)
public class C2DMReceiverTest {
	/** Al entrar el id de registro llega al servidor (y vuelve a mandarse si alli es otro); un push hace consultar al momento. */
	@Test
	public void registroYPush() throws Exception {
		ServidorLastCard s = Telefono.servidor();
		long bob = usuario("bob");
		Telefono t = entrar("ana", false);
		long ana = Usuario.get().getCod();
		String id = C2DMessaging.getRegistrationId(t.app());
		assertNotEquals("", id);
		assertEquals(id, s.claves.get(ana));
		s.claves.put(ana, "otro");
		t.atras().lanzar();
		for (int i = 0; i < 100 && !(t.actividad() instanceof PartidasActivity); i++) t.esperar(0.1);
		assertEquals(id, s.claves.get(ana));
		Rival.crear(bob, ana);
		assertFalse(t.pantalla().contains("\"bob\""));
		t.push("x");
		ve(t, "txtJugador1 \"bob\"");
	}
}
