package com.game.lastcard;

import static com.game.lastcard.Sesion.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.game.lastcard.bean.Usuario;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.CartaLanzadaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;

import inicio.Telefono;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.engine.Engine;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import servidor.ServidorLastCard;

/** La mesa: cada trabajo desde la lista, con toques y arrastres del dedo; se mira lo que pinta el motor y lo que tiene el servidor. */
@RunWith(RobolectricTestRunner.class)
public class JuegoActivityTest {
	private static final Queue<Integer> COLA = new ConcurrentLinkedQueue<Integer>();
	private static final Pattern ENTIDAD = Pattern.compile("^(\\w+) gfx/(?:cartas/)?(\\w+)\\.png x=(\\S+) y=(\\S+) w=(\\S+) h=(\\S+)");

	/** Las siguientes cartas que saca el azar del servidor (al repartir: la del montón y luego las manos). */
	private static void saldran(Integer... tipos) throws Exception {
		Field f = ServidorLastCard.class.getDeclaredField("rnd");
		f.setAccessible(true);
		f.set(Telefono.servidor(), new Random() {
			public int nextInt(int n) {
				Integer t = COLA.poll();
				return t != null ? t : super.nextInt(n);
			}
		});
		COLA.clear();
		COLA.addAll(Arrays.asList(tipos));
	}

	private static void mano(JugadorJSON j, int... cartas) {
		j.setCartas(new ArrayList<CartaJSON>());
		for (int c : cartas) {
			CartaJSON x = new CartaJSON();
			x.setTipo(c);
			j.getCartas().add(x);
		}
	}

	private static PartidaJSON partida(long id) {
		return Telefono.servidor().partidas.get(id);
	}

	/** Una partida del usuario (primero en jugar) con los rivales, el montón y las manos dados; se abre desde la lista. */
	private static long abrir(Telefono t, int arriba, int[] mia, int[] suya, long... rivales) throws Exception {
		long id = Rival.crear(Usuario.get().getCod(), rivales);
		synchronized (Telefono.servidor()) {
			PartidaJSON p = partida(id);
			p.getBaraja().getUltimas().get(0).setTipo(arriba);
			mano(p.getJugadores().get(0), mia);
			mano(p.getJugadores().get(1), suya);
			p.setTiempo(p.getTiempo() + 1);
		}
		t.push("x");
		ve(t, "txtRonda");
		t.tocar("txtRonda");
		hasta(t, () -> t.pantalla().contains("sonido.png") && mano(t).size() == mia.length);
		return id;
	}

	private static void hasta(Telefono t, BooleanSupplier c) {
		for (int i = 0; i < 150 && !c.getAsBoolean(); i++) t.esperar(0.1);
		assertTrue(t.actividad() instanceof JuegoActivity ? t.pantalla() : "", c.getAsBoolean());
	}

	private static void hasta(Telefono t, String texto) {
		hasta(t, () -> t.pantalla().contains(texto));
	}

	/** Entidades del motor con su asset y su caja: {tipo, asset, x, y, w, h}. */
	private static List<String[]> entidades() {
		List<String[]> l = new ArrayList<String[]>();
		for (String s : Engine.listarVisibles()) {
			Matcher m = ENTIDAD.matcher(s);
			if (m.find()) l.add(new String[] {m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6)});
		}
		return l;
	}

	private static float y(String[] e) {
		return Float.parseFloat(e[3]);
	}

	/** Las cartas boca arriba que se ven entre dos alturas, en el orden en que se pintan. */
	private static List<String> cartas(float y0, float y1) {
		List<String> l = new ArrayList<String>();
		for (String[] e : entidades())
			if (e[0].equals("Carta") && !e[1].matches("dorso|monton") && y(e) >= y0 && y(e) < y1) l.add(e[1]);
		return l;
	}

	/** La mano, ordenada. */
	private static List<String> mano(Telefono t) {
		List<String> l = cartas(240, 480);
		Collections.sort(l);
		return l;
	}

	/** La carta de arriba del montón, en el centro. */
	private static String montón() {
		List<String> l = cartas(100, 240);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	private static String[] entidad(String asset) {
		for (String[] e : entidades())
			if (e[1].equals(asset)) return e;
		return null;
	}

	/** Dorsos en el asiento de arriba (el rival de una partida de dos). */
	private static int dorsos() {
		int n = 0;
		for (String[] e : entidades())
			if (e[1].equals("dorso") && y(e) < 0) n++;
		return n;
	}

	/** Un toque en el centro de lo que se ve con ese asset. */
	private static void tocar(Telefono t, String asset) {
		String[] e = entidad(asset);
		assertNotNull(asset, e);
		t.mesa(Float.parseFloat(e[2]) + Float.parseFloat(e[4]) / 2, y(e) + Float.parseFloat(e[5]) / 2);
	}

	/** Arrastra la carta de la mano hasta el centro, desde donde el dedo la coge al subir (encima de las demás). */
	private static void jugar(Telefono t, int tipo) {
		List<Carta> mano = Contexto.getJuego().getPantalla().getBaraja();
		for (int y = 470; y > 300; y -= 5)
			for (int x = 0; x < 800; x += 3)
				if (bajo(mano, x, y) == tipo && bajo(mano, x, y - 32) == tipo && bajo(mano, x, y - 63) == tipo) {
					t.arrastrar(x, y, x, y - 250);
					return;
				}
		fail("no se ve la carta " + tipo);
	}

	private static int bajo(List<Carta> mano, int x, int y) {
		for (int i = mano.size() - 1; i >= 0; i--)
			if (mano.get(i).contains(x, y)) return mano.get(i).getId();
		return -1;
	}

	/** Los puntos que se ven entre dos alturas (en el cartel de un asiento). */
	private static boolean puntos(int n, float y0, float y1) {
		for (String s : Engine.listarVisibles())
			if (s.startsWith("Text ") && s.endsWith(" \"" + n + "\"")) {
				float y = Float.parseFloat(s.replaceAll(".* y=(\\S+) .*", "$1"));
				if (y >= y0 && y < y1) return true;
			}
		return false;
	}

	/** El cartel del turno, abajo (el usuario) o arriba (el rival). */
	private static boolean turnoAbajo() {
		return y(entidad("turnoOK")) > 400;
	}

	private static List<Integer> montónServidor(long id) {
		List<Integer> l = new ArrayList<Integer>();
		for (CartaLanzadaJSON c : partida(id).getBaraja().getUltimas()) l.add(c.getTipo());
		return l;
	}

	@Test
	public void abrirUnaPartidaEnseñaLaMesa() throws Exception {
		Telefono t = entrar("ana1", false);
		saldran(4, 7, 15, 26, 58, 33, 1, 2);
		toca(t, "actionbar#1", "btnJugador2", "btnCPU", "btnCrear");
		ve(t, "txtRonda");
		t.tocar("txtRonda");
		hasta(t, () -> t.pantalla().contains("sonido.png") && dorsos() == 7);
		assertEquals(Arrays.asList("A5", "COM", "R1", "R2", "R7", "V6", "Y3"), mano(t));
		assertEquals(3, Engine.listarVisibles().stream().filter(l -> l.contains("cartas/NO.png")).count());
		assertEquals("R4", montón());
		assertTrue(t.pantalla().contains("\"CPU1\"") && t.pantalla().contains("\"ana1\""));
		assertTrue(puntos(0, 0, 100) && puntos(0, 400, 480));
		assertTrue(turnoAbajo());
		for (String b : new String[] {"mensajes", "eventos", "bug", "sonido"}) assertNotNull(b, entidad(b));
	}

	@Test
	public void jugarUnaCartaArrastrándolaAlCentro() throws Exception {
		Telefono t = entrar("ana2", false);
		long id = abrir(t, 4, new int[] {7, 15, 26}, new int[] {11, 12, 13}, usuario("bob"));
		jugar(t, 15);
		hasta(t, "Esa carta no se puede jugar");
		hasta(t, () -> mano(t).equals(Arrays.asList("A5", "R7", "V6")));
		assertEquals(0, partida(id).getMovimientos());
		t.mesa(400, 240);
		hasta(t, () -> !t.pantalla().contains("Esa carta"));
		jugar(t, 7);
		hasta(t, () -> "R7".equals(montón()) && !turnoAbajo());
		assertEquals(Arrays.asList("A5", "V6"), mano(t));
		assertEquals(Arrays.asList(4, 7), montónServidor(id));
		jugar(t, 26);
		hasta(t, "No es tu turno");
		assertEquals(1, partida(id).getMovimientos());
	}

	/** Si la partida cambió en el servidor sin que la app lo sepa, la jugada se repite con la partida al día y vale. */
	@Test
	public void jugarConLaPartidaDesfasada() throws Exception {
		Telefono t = entrar("ana12", false);
		long id = abrir(t, 4, new int[] {7, 15}, new int[] {11, 12}, usuario("bob"));
		synchronized (Telefono.servidor()) {
			partida(id).setTiempo(partida(id).getTiempo() + 1);
		}
		jugar(t, 7);
		hasta(t, () -> "R7".equals(montón()) && !turnoAbajo() && mano(t).equals(Arrays.asList("A5")));
		assertEquals(Arrays.asList(4, 7), montónServidor(id));
		t.esperar(2);
		assertEquals(Arrays.asList("A5"), mano(t));
	}

	@Test
	public void unComodínLlevaElColorElegido() throws Exception {
		Telefono t = entrar("ana3", false);
		long id = abrir(t, 4, new int[] {58, 15}, new int[] {29, 11}, -5);
		jugar(t, 58);
		hasta(t, "Elige un color");
		hasta(t, () -> y(entidad("fondoSeleColor")) < 200);
		// Un toque junto a los colores no elige ninguno
		String[] f = entidad("fondoSeleColor");
		t.mesa(Float.parseFloat(f[2]) + 10, y(f) + 10);
		t.esperar(1);
		tocar(t, "seleColorVerde");
		hasta(t, () -> cartas(100, 240).contains("V4") && "V9".equals(montón()) && turnoAbajo());
		assertEquals(Arrays.asList(4, 24, 29), montónServidor(id));
		assertNotNull(entidad("fondoVerde"));
		// Al volver a abrir la partida el comodín echado ya no está en la mano
		t.atras();
		t.tocar("txtRonda");
		hasta(t, () -> t.pantalla().contains("sonido.png") && mano(t).equals(Arrays.asList("A5")));
		t.esperar(2);
		assertEquals(Arrays.asList("A5"), mano(t));
	}

	@Test
	public void robarYPasar() throws Exception {
		Telefono t = entrar("ana4", false);
		long id = abrir(t, 4, new int[] {7, 15, 26}, new int[] {1, 2, 3, 5, 6, 8, 9}, -5);
		saldran(39, 38);
		jugar(t, 7);
		// El rival echa el R1 y a ella, sin carta que sirva, le toca robar: la robada espera sobre el mazo
		hasta(t, () -> "R1".equals(montón()) && entidad("resplandor") != null);
		assertEquals(Arrays.asList("A5", "V6"), mano(t));
		tocar(t, "monton");
		hasta(t, () -> mano(t).contains("Y9") && "R2".equals(montón()));
		assertEquals(Arrays.asList(4, 7, 1, 2), montónServidor(id));
		assertEquals(39, partida(id).getJugadores().get(0).getCartas().get(2).getTipo());
		// Otra vez sin carta que sirva: al volver a abrir la partida están todas y la robada espera
		hasta(t, () -> entidad("resplandor") != null);
		t.atras();
		t.tocar("txtRonda");
		hasta(t, () -> t.pantalla().contains("sonido.png") && mano(t).equals(Arrays.asList("A5", "V6", "Y9")) && entidad("resplandor") != null);
		tocar(t, "monton");
		hasta(t, () -> mano(t).contains("Y8") && "R3".equals(montón()));
	}

	@Test
	public void moverseYElegirEnLaMano() throws Exception {
		Telefono t = entrar("ana5", false);
		abrir(t, 4, new int[] {0, 1, 2, 3, 5, 6, 7, 8, 9}, new int[] {11}, -5);
		hasta(t, () -> x("R5") == 374);
		t.arrastrar(650, 100, 250, 100);
		hasta(t, () -> x("R0") == 374);
		t.arrastrar(250, 100, 650, 100);
		t.arrastrar(250, 100, 650, 100);
		hasta(t, () -> x("R9") == 374);
		// Con la del centro cogida, inclinar el teléfono recoloca la mano sin quitársela al dedo
		for (int y = 440; y > 340; y -= 31) dedo(t, y == 440 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 400, y);
		float cogida = y(entidad("R9"));
		Contexto.getJuego().onAccelerationChanged(new AccelerationData(-5, 0, 0));
		t.esperar(1);
		assertEquals(cogida, y(entidad("R9")), 1);
		dedo(t, MotionEvent.ACTION_UP, 400, 347);
		hasta(t, () -> x("R9") == 374);
		// Al tocarla, la mano se abre y la elegida sube
		t.mesa(400, 460);
		hasta(t, () -> y(entidad("R9")) < y(entidad("R8")) - 30);
		t.mesa(330, 460);
		hasta(t, () -> y(entidad("R8")) < y(entidad("R9")) - 30);
	}

	/** El dedo en la mesa, sin soltar si no se pide. */
	private static void dedo(Telefono t, int accion, float x, float y) {
		t.actividad().findViewById(R.id.idRender).dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
		t.esperar(0.05);
	}

	private static float x(String carta) {
		String[] e = entidad(carta);
		return e == null || !e[4].equals("89.6") ? -1 : Math.round(Float.parseFloat(e[2]));
	}

	@Test
	public void lasJugadasDelOtroLleganAlMirar() throws Exception {
		Telefono t = entrar("ana6", false);
		long bob = usuario("bob");
		long id = abrir(t, 4, new int[] {7, 15, 26}, new int[] {11, 12, 13}, bob);
		saldran(9);
		jugar(t, 7);
		hasta(t, () -> !turnoAbajo());
		// bob roba el R9 y lo echa desde su teléfono
		WS.Partidas.jugar(id, bob, 9, -2, partida(id).getTiempo());
		t.push("x");
		boolean robó = false, echó = false;
		for (int i = 0; i < 150 && !(robó && echó && "R9".equals(montón()) && turnoAbajo()); i++) {
			t.esperar(0.05);
			for (String[] e : entidades()) {
				robó |= e[1].equals("dorso") && y(e) > 100;
				echó |= e[1].equals("R9") && y(e) < 80;
			}
		}
		assertTrue(robó && echó);
		assertEquals("R9", montón());
		assertTrue(turnoAbajo());
		assertEquals(3, dorsos());
	}

	@Test
	public void finDeRondaYDePartida() throws Exception {
		Telefono t = entrar("ana7", false);
		long id = abrir(t, 4, new int[] {7, 8}, new int[] {1, 11, 58}, -5);
		partida(id).setRondas(2);
		jugar(t, 7);
		hasta(t, () -> "R1".equals(montón()) && turnoAbajo());
		jugar(t, 8);
		hasta(t, "¡Ganaste la ronda! 1/2");
		// Se ven las cartas que le quedan al rival y sus puntos (A1 2 + comodín 40)
		boolean[] vio = new boolean[2];
		hasta(t, () -> (vio[0] |= entidad("A1") != null) & (vio[1] |= entidad("COM") != null) & t.pantalla().contains("\"+42\""));
		hasta(t, "Fin de la ronda 1");
		t.esperar(1);
		saldran(4, 7, 7, 7, 7, 7, 7, 7);
		tocar(t, "next");
		hasta(t, () -> mano(t).equals(Collections.nCopies(7, "R7")) && puntos(42, 0, 100));
		assertEquals(2, partida(id).getRonda());
		// En la última ronda el rival se queda con una carta que sirve: echa y gana
		mano(partida(id).getJugadores().get(1), 7);
		jugar(t, 7);
		hasta(t, "Has perdido la partida");
		assertTrue(partida(id).isFinalizada());
		t.atras();
		hasta(t, () -> t.pantalla().matches("(?s).*Finalizadas.*txtRonda \"2/2\".*"));
	}

	@Test
	public void saltarAQuienSeLeAcabóElTiempo() throws Exception {
		long bob = usuario("bob");
		Telefono t = entrar("ana8", false);
		long id = Rival.crear(bob, Usuario.get().getCod());
		synchronized (Telefono.servidor()) {
			PartidaJSON p = partida(id);
			p.setTiempo(System.currentTimeMillis() - 25 * 3600000L);
			p.setMovimientos(2);
			CartaLanzadaJSON c = new CartaLanzadaJSON();
			c.setTipo(7);
			c.setMovimientos(1);
			p.getBaraja().getUltimas().add(c);
		}
		t.push("x");
		ve(t, "txtRonda");
		t.tocar("txtRonda");
		hasta(t, () -> entidad("saltar") != null);
		// Sin servidor el salto falla y la mesa lo dice
		Telefono.servidor().parar();
		tocar(t, "saltar");
		hasta(t, "Error saltando turno");
		Telefono.servidor().iniciar();
		t.atras();
		t.tocar("txtRonda");
		hasta(t, () -> entidad("saltar") != null);
		tocar(t, "saltar");
		hasta(t, "bob pierde el turno por tiempo");
		hasta(t, () -> turnoAbajo() && entidad("saltar") == null);
		assertEquals(Usuario.get().getCod(), partida(id).getTurno().getId());
		assertEquals(3, partida(id).getMovimientos());
	}

	@Test
	public void losBotonesDeLaMesa() throws Exception {
		Telefono t = entrar("ana9", false);
		long bob = usuario("bob");
		long id = abrir(t, 4, new int[] {7}, new int[] {11}, bob);
		Rival.escribir(bob, id, "hola");
		t.push("x");
		tocar(t, "mensajes");
		hasta(t, () -> t.actividad() instanceof MensajesActivity && t.pantalla().contains("hola"));
		assertEquals(id, ((MensajesActivity) t.actividad()).getPartida().id);
		t.atras();
		// Novedades en otra partida: el botón de eventos las cuenta y su diálogo lleva a ella
		long otra = Rival.crear(bob, Usuario.get().getCod());
		Rival.escribir(bob, otra, "vienes?");
		t.push("x");
		hasta(t, () -> t.actividad() instanceof JuegoActivity && t.pantalla().contains("\"2\""));
		tocar(t, "eventos");
		ve(t, "txtTurno \"bob\"");
		// Un dedo que solo se posa en la fila (al empezar a desplazar la lista) no lleva a ella
		((View) t.vista("txtJugadores").getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(id, ((JuegoActivity) t.esperar(1).actividad()).getPartida().getId());
		t.tocar("txtJugadores");
		hasta(t, () -> ((JuegoActivity) t.actividad()).getPartida().getId() == otra && t.pantalla().contains("\"bob\""));
		tocar(t, "bug");
		t.escribir("txtMotivo", "no me deja jugar");
		t.tocar("btnEnviar");
		hasta(t, () -> Telefono.servidor().errores.stream().anyMatch(e -> "no me deja jugar".equals(e.get("motivo")) && String.valueOf(otra).equals(e.get("partida"))));
		tocar(t, "sonido");
		hasta(t, () -> entidad("noSonido") != null);
		assertFalse(Contexto.getOpciones(t.app()).isSonido());
		tocar(t, "noSonido");
		hasta(t, () -> entidad("sonido") != null);
		assertTrue(Contexto.getOpciones(t.app()).isSonido());
	}

	@Test
	public void atrásVuelveALaLista() throws Exception {
		Telefono t = entrar("ana10", false);
		abrir(t, 4, new int[] {7}, new int[] {11}, -5);
		t.atras();
		assertTrue(t.actividad() instanceof PartidasActivity);
		ve(t, "txtJugador2 \"CPU1\"");
	}

	@Test
	public void expulsadaDeUnaPartida() throws Exception {
		Telefono t = entrar("ana11", false);
		long bob = usuario("bob");
		long id = Rival.crear(bob, Usuario.get().getCod(), -5);
		t.push("x");
		ve(t, "txtRonda");
		// Sale de la partida (con un +2 arriba) sin mirarla: al volver a entrar la abre y la mesa sólo le avisa
		partida(id).getBaraja().getUltimas().get(0).setTipo(40);
		Rival.abandonar(Usuario.get().getCod(), id);
		t.atras().lanzar();
		t.tocar("txtRonda");
		hasta(t, () -> entidad("alert") != null);
		// Con el aviso delante toca la notificación de otra partida: la mesa pasa a esa
		long otra = Rival.crear(bob, Usuario.get().getCod());
		t.push("x");
		ReflectionHelpers.callInstanceMethod(t.actividad(), "onNewIntent", ClassParameter.from(Intent.class, new Intent().putExtra("turno", otra)));
		hasta(t, () -> ((JuegoActivity) t.actividad()).getPartida().getId() == otra && t.pantalla().contains("sonido.png"));
	}
}
