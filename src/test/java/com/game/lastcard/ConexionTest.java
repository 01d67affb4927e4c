package com.game.lastcard;

import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.game.lastcard.bean.Usuario;
import com.game.lastcard.service.EstadoService;

import inicio.Telefono;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import servidor.ServidorLastCard;

@RunWith(RobolectricTestRunner.class)
public class ConexionTest {
	private static final String ERROR = "Sin conexión con el servidor";

	/** El telefono pierde (o recupera) la red. */
	private static void red(Telefono t, boolean hay) {
		NetworkInfo.State e = hay ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf((ConnectivityManager) t.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(hay ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, e));
	}

	/** Espera a que la mesa muestre (o deje de mostrar) el texto; cada vuelta adelanta la siguiente consulta del servicio. */
	private static void mesa(Telefono t, String texto, boolean ve) {
		for (int i = 0; i < 40 && t.pantalla().contains(texto) != ve; i++) {
			EstadoService.interrumpir();
			t.esperar(0.3);
		}
		assertEquals(t.pantalla(), ve, t.pantalla().contains(texto));
	}

	/** Sin servidor ni red la mesa avisa; al volver la conexion quita el aviso y trae la partida de nuevo. */
	@Test
	public void sinConexionYVuelta() throws Exception {
		ServidorLastCard s = Telefono.servidor();
		long bob = usuario("bob");
		Telefono t = entrar("ana", false);
		long p = Rival.crear(bob, Usuario.get().getCod(), -5);
		Rival.pasar(bob, p);
		t.push("x");
		ve(t, "txtJugador1 \"bob\"");
		t.tocar("txtJugador1");
		mesa(t, "\"bob\"", true);
		red(t, false);
		s.parar();
		mesa(t, ERROR, true);
		s.iniciar();
		Rival.abandonar(bob, p);
		red(t, true);
		mesa(t, ERROR, false);
		mesa(t, "\"bob\"", false);
	}
}
