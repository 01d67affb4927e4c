package com.game.lastcard;

import static com.game.lastcard.Sesion.toca;
import static com.game.lastcard.Sesion.ve;
import static org.junit.Assert.*;

import com.bd.Parametro;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Parametros;
import com.utils.Utils;

import inicio.Telefono;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorLastCard;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private static ServidorLastCard.Usuario usuario(String login, String pass) {
		ServidorLastCard.Usuario u = new ServidorLastCard.Usuario();
		u.id = 500 + Telefono.servidor().usuarios.size();
		u.login = login;
		u.pass = Utils.getMD5(pass);
		Telefono.servidor().usuarios.put(u.id, u);
		return u;
	}

	private static String texto(Telefono t, int id) {
		return t.app().getString(id);
	}

	/** Toca, ve el aviso, lo cierra con OK y el formulario sigue activo. */
	private static void aviso(Telefono t, String boton, int id) {
		toca(t, boton);
		ve(t, texto(t, id));
		toca(t, "OK");
		assertTrue(t.vista("txtUsr").isEnabled() && t.vista("txtPass").isEnabled() && t.vista("btnLogin").isEnabled() && t.vista("btnCrear").isEnabled());
	}

	@Test
	public void entrarConUsuarioYClave() {
		ServidorLastCard.Usuario luis = usuario("luis", "clave1");
		Telefono t = new Telefono().lanzar();
		aviso(t, "btnLogin", R.string.formatoUsu);
		t.escribir("txtUsr", "luis");
		aviso(t, "btnLogin", R.string.formatoPass);
		t.escribir("txtPass", "mala");
		aviso(t, "btnLogin", R.string.noPass);
		t.escribir("txtUsr", "nadie").escribir("txtPass", "clave1");
		aviso(t, "btnLogin", R.string.noExiste);
		t.escribir("txtUsr", "luis").tocar("btnLogin");
		ve(t, "[PartidasActivity]");
		assertEquals(luis.id, Usuario.get().getCod());
	}

	@Test
	public void registrarUsuarioNuevo() {
		usuario("marta", "otra");
		Telefono t = new Telefono().lanzar();
		t.escribir("txtUsr", "marta").escribir("txtPass", "clave1");
		aviso(t, "btnCrear", R.string.errorDesconocido);
		t.escribir("txtUsr", "rosa").escribir("txtPass", "clave14").tocar("btnCrear");
		ve(t, "[PartidasActivity]");
		ServidorLastCard.Usuario rosa = Telefono.servidor().usuarios.get(Usuario.get().getCod());
		assertEquals("rosa", rosa.login);
		// El MD5 entero, con su cero delante
		assertEquals("03dd756b38c0670f58784289db2de843", rosa.pass);
	}

	@Test
	public void entraSoloAlVolverAAbrir() {
		Telefono t = new Telefono();
		Parametros.marcarBeta();
		Parametros.marcarMejoras();
		t.lanzar();
		t.escribir("txtUsr", "pepe").escribir("txtPass", "clave1").tocar("btnCrear");
		ve(t, "[PartidasActivity]");
		t.atras();
		assertNull(t.actividad());
		// La clave se guarda cifrada
		assertFalse(Parametro.getById(Parametros.KEYP).valor.contains("clave1"));
		t.lanzar();
		ve(t, "[PartidasActivity]");
		t.atras();
		// Cambiada la clave en el servidor: el formulario vuelve con el usuario y la clave guardada
		Telefono.servidor().usuarios.get(Usuario.get().getCod()).pass = Utils.getMD5("nueva");
		t.lanzar();
		ve(t, texto(t, R.string.noPass));
		toca(t, "OK");
		ve(t, "txtUsr \"pepe\"\n  txtPass \"clave1\"");
		// Otro usuario en el formulario: se guarda con su codigo y entra solo la proxima vez
		ServidorLastCard.Usuario lola = usuario("lola", "clave1");
		t.escribir("txtUsr", "lola").tocar("btnLogin");
		ve(t, "[PartidasActivity]");
		t.atras();
		t.lanzar();
		ve(t, "[PartidasActivity]");
		assertEquals(lola.id, Usuario.get().getCod());
	}

	/** Sin red falla la entrada automatica: vuelve el formulario, ya con red. */
	private static void formulario(Telefono t) {
		t.atras().red(false).lanzar();
		toca(t, "OK");
		t.red(true);
	}

	@Test
	public void cadaUsuarioVeSoloSusPartidas() throws Exception {
		Telefono t = Sesion.entrar("bea", false);
		Rival.crear(Sesion.usuario("dani"), Usuario.get().getCod());
		t.push("x");
		ve(t, "\"dani\"");
		// bea vuelve a entrar sola: siguen sus partidas, que el servidor ya le dio
		t.atras().lanzar();
		ve(t, "\"dani\"");
		// ciro se registra en el mismo telefono y bea vuelve a entrar: ninguno ve las del otro
		formulario(t);
		t.escribir("txtUsr", "ciro").tocar("btnCrear");
		ve(t, "[PartidasActivity]");
		assertFalse(t.pantalla().contains("dani"));
		Rival.crear(Sesion.usuario("eloy"), Usuario.get().getCod());
		t.push("x");
		ve(t, "\"eloy\"");
		formulario(t);
		t.escribir("txtUsr", "bea").tocar("btnLogin");
		ve(t, "[PartidasActivity]");
		assertFalse(t.pantalla().contains("eloy"));
	}
}
