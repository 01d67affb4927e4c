// Stand-in del servidor de juego de LastCard: servidor HTTP en memoria sobre 127.0.0.1 que atiende las rutas de WSAuto.
package servidor;

import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.ws.json.BarajaJSON;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.CartaLanzadaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.MensajeJSON;
import com.game.lastcard.ws.json.PartidaInfoJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.PeticionesJSON;
import com.game.lastcard.ws.json.RespuestaJSON;
import com.game.lastcard.ws.json.RespuestaMensajesJSON;
import com.game.lastcard.ws.json.RespuestaPartidaInfoJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.game.lastcard.ws.json.UsuarioJSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ServidorLastCard implements HttpHandler {
	private static final String RAIZ = "/LastCard/ws";
	private static final String ISO = "ISO-8859-1";
	private static final long ALEATORIO = Constantes.RIVAL_ALEATORIO;

	public static class Usuario {
		public long id;
		public String login, pass;
	}

	// Partida a la espera de aleatorios, con los campos de PartidaTmpJSON (-3 = asiento libre)
	public static class Espera {
		public long i;
		public List<Long> j;
		transient int rondas, tiempo;
	}

	public final Map<Long, Usuario> usuarios = new LinkedHashMap<>();
	public final Map<Long, PartidaJSON> partidas = new LinkedHashMap<>();
	public final List<Espera> esperas = new ArrayList<>();
	public final List<MensajeJSON> mensajes = new ArrayList<>();
	public final List<Map<String, String>> errores = new ArrayList<>();
	public final Map<Long, String> claves = new HashMap<>();

	private final Map<String, Long> sesiones = new HashMap<>();
	// Por usuario: tiempo de cada partida ya enviada y mensajes ya entregados
	private final Map<Long, Map<Long, Long>> vistas = new HashMap<>();
	private final Map<Long, Set<MensajeJSON>> leidos = new HashMap<>();
	// Por partida: tiempo del fin de ronda ya repartido
	private final Map<Long, Long> fines = new HashMap<>();
	// Por partida: movimiento en que el jugador del turno ya robó
	private final Map<Long, Integer> robos = new HashMap<>();
	private final Gson gson = new Gson();
	private final Random rnd = new Random();
	private final long inicio = System.currentTimeMillis();
	private long secuencia, reloj;
	private int puerto;
	private HttpServer http;

	public ServidorLastCard(int puerto) {
		this.puerto = puerto;
	}

	public int iniciar() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext(RAIZ, this);
		http.start();
		return puerto = http.getAddress().getPort();
	}

	public void parar() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(new ServidorLastCard(args.length > 0 ? Integer.parseInt(args[0]) : 9314).iniciar());
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<>();
		// Como un contenedor de servlets: el cuerpo es un formulario solo si viene con ese tipo
		String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		for (String par : tipo.startsWith("application/x-www-form-urlencoded") ? new String(ex.getRequestBody().readAllBytes(), ISO).split("&") : new String[0]) {
			String[] kv = par.split("=", 2);
			if (kv.length == 2)
				f.put(URLDecoder.decode(kv[0], ISO), URLDecoder.decode(kv[1], ISO));
		}
		Object r;
		try {
			String[] a = ex.getRequestURI().getPath().substring(RAIZ.length()).split("/");
			r = atender(a[1] + "/" + a[2], a, f, ex);
		} catch (Exception e) {
			e.printStackTrace();
			r = codigo(Respuestas.ERR_DESCONOCIDO);
		}
		byte[] b = r == null ? new byte[0] : gson.toJson(r).getBytes(ISO);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=" + ISO);
		ex.sendResponseHeaders(200, b.length > 0 ? b.length : -1);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private Object atender(String ruta, String[] a, Map<String, String> f, HttpExchange ex) {
		switch (ruta) {
		case "usuarios/registrar": {
			if (buscar(f.get("id")) != null)
				return usuario(Respuestas.ERR_EXISTE_USUARIO, null);
			Usuario u = new Usuario();
			u.id = usuarios.size() + 1;
			u.login = f.get("id");
			u.pass = f.get("pass");
			usuarios.put(u.id, u);
			return sesion(ex, u);
		}
		case "usuarios/login": {
			Usuario u = buscar(f.get("id"));
			if (u == null)
				return usuario(Respuestas.ERR_NO_EXISTE_USUARIO, null);
			return u.pass.equals(f.get("pass")) ? sesion(ex, u) : usuario(Respuestas.ERR_PASSWORD_INCORRECTO, null);
		}
		case "usuarios/get": {
			Usuario u = buscar(a[3]);
			UsuarioJSON r = usuario(u == null ? Respuestas.ERR_NO_EXISTE_USUARIO : Respuestas.OK, u);
			if (u != null)
				r.setKey(u.login);
			return r;
		}
		case "usuarios/getById": {
			Usuario u = usuarios.get(n(a[3]));
			return u == null ? usuario(Respuestas.ERR_NO_EXISTE_USUARIO, null) : con(usuario(Respuestas.OK, u), "d", u.login);
		}
		case "usuarios/desconectar":
			return codigo(Respuestas.OK);
		case "usuarios/aleatorio":
			return con(codigo(Respuestas.OK), "p", aleatorio(n(f.get("usuario"))));
		case "usuarios/getAleatorio": {
			List<Long> fuera = lista(f.get("jugadores"));
			List<Usuario> libres = new ArrayList<>();
			for (Usuario u : usuarios.values())
				if (!fuera.contains(u.id))
					libres.add(u);
			if (libres.isEmpty())
				return usuario(Respuestas.NO_ALEATORIO, null);
			Usuario u = libres.get(rnd.nextInt(libres.size()));
			return con(usuario(Respuestas.OK, u), "d", u.login);
		}
		case "partidas/get":
			return partida(Respuestas.OK, partidas.get(n(a[3])));
		case "partidas/crear": {
			// user/tipo/rondas[/timeout]/rival1/rival2/rival3
			boolean t = a.length > 9;
			long user = n(a[3]);
			List<Long> ids = new ArrayList<>();
			ids.add(user);
			for (String s : Arrays.copyOfRange(a, t ? 7 : 6, a.length))
				if (n(s) != Constantes.RIVAL_NO)
					ids.add(n(s));
			for (long id : ids)
				if (!JugadorHelper.isCPU(id) && !usuarios.containsKey(id))
					return partida(Respuestas.PARTIDA_VAL_USUARIOS, null);
			PartidaJSON p = nueva(ids, (int) n(a[5]), t ? (int) n(a[6]) : 24);
			marcar(user, p);
			return partida(Respuestas.OK, p);
		}
		case "partidas/jugar": {
			PartidaJSON p = partidas.get(n(a[3]));
			long u = n(a[4]);
			int c = p == null ? Respuestas.PARTIDA_NO_EXISTE : jugar(p, u, (int) n(a[5]), (int) n(a[6]), n(a[7]));
			if (c == Respuestas.OK)
				marcar(u, p);
			return partida(c, p);
		}
		case "partidas/saltar": {
			PartidaJSON p = partidas.get(n(f.get("partida")));
			if (p == null)
				return partida(Respuestas.PARTIDA_NO_EXISTE, null);
			if (p.isFinalizada() || p.isFinRonda())
				return partida(Respuestas.PARTIDA_FINALIZADA, p);
			if (p.getTiempo() != n(f.get("tiempo")) || p.getTurno().getId() != n(f.get("jugador")))
				return partida(Respuestas.PARTIDA_TIEMPO_ERR, p);
			p.setMovimientos(p.getMovimientos() + 1);
			p.setTurno(JugadorHelper.getSiguiente(p, turno(p)));
			tocar(p);
			cpu(p);
			marcar(n(f.get("usuario")), p);
			return partida(Respuestas.OK, p);
		}
		case "partidas/abandonar":
		case "partidas/expulsar": {
			PartidaJSON p = partidas.get(n(f.get("partida")));
			if (p == null)
				return codigo(Respuestas.PARTIDA_NO_EXISTE);
			quitar(p, n(f.get(ruta.endsWith("abandonar") ? "usuario" : "jugador")));
			return codigo(Respuestas.OK);
		}
		case "partidas/resumir": {
			PartidaJSON p = resumir(gson.fromJson(f.get("partida"), PartidaJSON.class));
			if (p != null)
				marcar(n(f.get("usuario")), p);
			return partida(Respuestas.OK, p);
		}
		case "partidas/resumirList":
			for (PartidaJSON p : gson.fromJson(f.get("partidas"), PartidaJSON[].class))
				resumir(p);
			return codigo(Respuestas.OK);
		case "partidas/cargar": {
			long u = n(f.get("usuario"));
			List<PartidaJSON> ps = new ArrayList<>();
			List<Long> res = new ArrayList<>();
			List<MensajeJSON> ms = new ArrayList<>();
			for (PartidaInfoJSON i : gson.fromJson(f.get("partidasJSON"), PartidaInfoJSON[].class)) {
				PartidaJSON p = partidas.get(i.getId());
				if (p == null) {
					res.add(i.getId());
					continue;
				}
				if (p.getTiempo() > i.getTiempo())
					ps.add(p);
				marcar(u, p);
				if (Boolean.parseBoolean(f.get("mensajes")))
					for (MensajeJSON m : mensajes)
						if (m.getPartida() == p.getId() && m.getTiempo() > i.getMensajeTiempo()) {
							leidos(u).add(m);
							ms.add(m);
						}
			}
			return new RespuestaPartidaInfoJSON(ps, res, ms);
		}
		case "partidas/iniciadas": {
			long u = n(a[3]);
			List<PartidaJSON> ps = new ArrayList<>();
			for (PartidaJSON p : partidas.values())
				if (!p.isFinalizada() && JugadorHelper.inPartida(u, p)) {
					ps.add(p);
					marcar(u, p);
				}
			return new RespuestaPartidaInfoJSON(ps, new ArrayList<Long>(), new ArrayList<MensajeJSON>());
		}
		case "partidas/crearTmp":
		case "partidas/crearTmpNew": {
			Espera e = espera(lista(f.get("jugadores")), (int) n(f.get("rondas")), f.containsKey("tiempo") ? (int) n(f.get("tiempo")) : 24);
			comenzar(e);
			return con(codigo(Respuestas.OK), "p", e);
		}
		case "peticiones/get": {
			long u = n(a[3]);
			PeticionesJSON r = new PeticionesJSON();
			r.setMensaje(nuevos(u, 0));
			r.setPartida(new ArrayList<PartidaJSON>());
			for (PartidaJSON p : partidas.values())
				if (JugadorHelper.inPartida(u, p) && p.getTiempo() > vistas(u).getOrDefault(p.getId(), 0L)) {
					r.getPartida().add(p);
					marcar(u, p);
				}
			r.setZumbido(new ArrayList<Long>());
			return r;
		}
		case "peticiones/addMensaje": {
			MensajeJSON m = new MensajeJSON();
			m.setTiempo(reloj());
			m.setPartida(n(f.get("partida")));
			m.setUsuario(n(f.get("usuario")));
			m.setMensaje(f.get("texto"));
			mensajes.add(m);
			RespuestaMensajesJSON r = new RespuestaMensajesJSON();
			r.setMensaje(nuevos(m.getUsuario(), m.getPartida()));
			return r;
		}
		case "C2DM/registrar":
		case "C2DM/borrar": {
			Long u = sesion(ex);
			if (u == null)
				return usuario(Respuestas.ERR_CADUCA_SESION, null);
			if (ruta.endsWith("registrar"))
				claves.put(u, f.get("key"));
			else
				claves.remove(u);
			UsuarioJSON r = usuario(Respuestas.OK, usuarios.get(u));
			r.setKey(claves.get(u));
			return r;
		}
		case "debug/error":
			errores.add(f);
			return codigo(Respuestas.OK);
		}
		return null;
	}

	/*** ********************* Usuarios ************************ */
	private Usuario buscar(String login) {
		for (Usuario u : usuarios.values())
			if (u.login.equals(login))
				return u;
		return null;
	}

	private UsuarioJSON usuario(int cod, Usuario u) {
		UsuarioJSON r = new UsuarioJSON();
		r.setCod(cod);
		if (u != null) {
			r.setUsuario(u.id);
			r.setVersion(1);
			r.setTiempoInicio(inicio);
		}
		return r;
	}

	// Abre sesión (cookie) y contesta con la clave push guardada
	private UsuarioJSON sesion(HttpExchange ex, Usuario u) {
		String s = Long.toHexString(rnd.nextLong());
		sesiones.put(s, u.id);
		ex.getResponseHeaders().add("Set-Cookie", "sesion=" + s + "; Path=/");
		UsuarioJSON r = usuario(Respuestas.OK, u);
		r.setKey(claves.get(u.id));
		return r;
	}

	private Long sesion(HttpExchange ex) {
		String c = ex.getRequestHeaders().getFirst("Cookie");
		if (c != null)
			for (String s : c.split(";"))
				if (s.trim().startsWith("sesion="))
					return sesiones.get(s.trim().substring(7));
		return null;
	}

	// El usuario ocupa un asiento -3 de una espera, o abre una nueva; sin asientos libres empieza la partida
	private Espera aleatorio(long u) {
		Espera e = null;
		for (Espera x : esperas)
			if (x.j.contains(u))
				e = x;
		for (Espera x : esperas)
			if (e == null && x.j.contains(ALEATORIO)) {
				e = x;
				x.j.set(x.j.indexOf(ALEATORIO), u);
			}
		if (e == null)
			e = espera(new ArrayList<>(List.of(u, ALEATORIO)), 5, 24);
		comenzar(e);
		return e;
	}

	private Espera espera(List<Long> jugadores, int rondas, int tiempo) {
		Espera e = new Espera();
		e.i = ++secuencia;
		e.j = jugadores;
		e.rondas = rondas;
		e.tiempo = tiempo;
		esperas.add(e);
		return e;
	}

	private void comenzar(Espera e) {
		if (!e.j.contains(ALEATORIO)) {
			esperas.remove(e);
			nueva(e.j, e.rondas, e.tiempo);
		}
	}

	// Mensajes aún no entregados al usuario: de sus partidas (partida 0) o de una partida
	private List<MensajeJSON> nuevos(long u, long partida) {
		List<MensajeJSON> r = new ArrayList<>();
		for (MensajeJSON m : mensajes) {
			PartidaJSON p = partidas.get(m.getPartida());
			if ((partida == 0 ? p != null && JugadorHelper.inPartida(u, p) : m.getPartida() == partida) && leidos(u).add(m))
				r.add(m);
		}
		return r;
	}

	private Set<MensajeJSON> leidos(long u) {
		return leidos.computeIfAbsent(u, k -> new HashSet<>());
	}

	private Map<Long, Long> vistas(long u) {
		return vistas.computeIfAbsent(u, k -> new HashMap<>());
	}

	private void marcar(long u, PartidaJSON p) {
		vistas(u).put(p.getId(), p.getTiempo());
	}

	/*** ********************* Partidas ************************ */
	private PartidaJSON nueva(List<Long> ids, int rondas, int tiempo) {
		PartidaJSON p = new PartidaJSON();
		p.setId(++secuencia);
		p.setRondas(rondas);
		p.setTimeOut(tiempo);
		p.setJugadores(new ArrayList<JugadorJSON>());
		for (long id : ids) {
			JugadorJSON j = new JugadorJSON();
			j.setId(id);
			p.getJugadores().add(j);
		}
		p.setBaraja(new BarajaJSON());
		repartir(p);
		partidas.put(p.getId(), p);
		cpu(p);
		return p;
	}

	// Nueva ronda: una carta numérica al montón, 7 cartas a cada uno (movimiento 0), turno al primero
	private void repartir(PartidaJSON p) {
		p.setRonda(p.getRonda() + 1);
		p.setMovimientos(0);
		robos.remove(p.getId());
		p.setCombo(0);
		p.setPasar(false);
		p.setFinRondas(false);
		p.getBaraja().setSentido(0);
		p.getBaraja().setUltimas(new ArrayList<CartaLanzadaJSON>());
		lanzar(p, rnd.nextInt(40), 0);
		for (JugadorJSON j : p.getJugadores()) {
			j.setCartas(new ArrayList<CartaJSON>());
			robar(p, j, Constantes.CARTAS);
		}
		enlazar(p);
		p.setTurno(p.getJugadores().get(0));
		tocar(p);
	}

	private void robar(PartidaJSON p, JugadorJSON j, int n) {
		for (int i = 0; i < n; i++) {
			CartaJSON c = new CartaJSON();
			c.setTipo(rnd.nextInt(59));
			c.setMovimientos(p.getMovimientos());
			j.getCartas().add(c);
		}
	}

	private void lanzar(PartidaJSON p, int tipo, int origen) {
		CartaLanzadaJSON c = new CartaLanzadaJSON();
		c.setTipo(tipo);
		c.setMovimientos(p.getMovimientos());
		c.setOrigen(origen);
		List<CartaLanzadaJSON> u = p.getBaraja().getUltimas();
		u.add(c);
		if (u.size() > 20)
			u.remove(0);
	}

	// next de cada jugador según el sentido (baraja.sentido 0 = orden de asientos)
	private void enlazar(PartidaJSON p) {
		List<JugadorJSON> js = p.getJugadores();
		int n = js.size();
		for (int i = 0; i < n; i++)
			js.get(i).setNext(js.get((i + (p.getBaraja().getSentido() == 0 ? 1 : n - 1)) % n).getId());
	}

	private JugadorJSON turno(PartidaJSON p) {
		return JugadorHelper.getById(p.getTurno().getId(), p);
	}

	private long reloj() {
		return reloj = Math.max(System.currentTimeMillis(), reloj + 1);
	}

	private void tocar(PartidaJSON p) {
		p.setTiempo(reloj());
	}

	private int jugar(PartidaJSON p, long u, int carta, int color, long t) {
		if (p.isFinalizada())
			return Respuestas.PARTIDA_FINALIZADA;
		if (t != p.getTiempo())
			return Long.valueOf(t).equals(fines.get(p.getId())) ? Respuestas.OK : Respuestas.PARTIDA_TIEMPO_ERR;
		if (p.isFinRonda()) {
			fines.put(p.getId(), t);
			repartir(p);
		} else if (p.getTurno().getId() != u)
			return Respuestas.PARTIDA_NO_ES_TU_TURNO;
		else if (!mover(p, turno(p), carta, color))
			return Respuestas.PARTIDA_HACKER;
		tocar(p);
		cpu(p);
		return Respuestas.OK;
	}

	// Lanza la carta (un comodín pasa a ser la carta de color enviada) o, con -2, roba (1 o el combo) y sigue
	// en su turno con las robadas (nuevas del movimiento); un segundo -2 en el mismo movimiento pasa
	private boolean mover(PartidaJSON p, JugadorJSON j, int carta, int color) {
		int m = p.getMovimientos();
		if (carta == UnoHelper.PASAR) {
			if (!Integer.valueOf(m).equals(robos.put(p.getId(), m))) {
				robar(p, j, Math.max(1, p.getCombo()));
				p.setCombo(0);
				p.setPasar(true);
				return true;
			}
			p.setMovimientos(m + 1);
			p.setTurno(JugadorHelper.getSiguiente(p, j));
			return true;
		}
		CartaJSON c = null;
		for (CartaJSON x : j.getCartas())
			if (x.getTipo() == carta)
				c = x;
		if (c == null)
			return false;
		j.getCartas().remove(c);
		int t = UnoHelper.isComodin(carta) ? color : carta;
		lanzar(p, t, c.getMovimientos());
		p.setPasar(false);
		p.setMovimientos(m + 1);
		if (UnoHelper.isMas(t))
			p.setCombo(p.getCombo() + (UnoHelper.isMas4(t) ? 4 : 2));
		if (UnoHelper.isCambioSentido(t)) {
			p.getBaraja().setSentido(1 - p.getBaraja().getSentido());
			enlazar(p);
		}
		JugadorJSON s = JugadorHelper.getSiguiente(p, j);
		if (UnoHelper.isProhibir(t)) {
			// El saltado gasta un movimiento vacío
			s = JugadorHelper.getSiguiente(p, s);
			p.setMovimientos(m + 2);
		}
		p.setTurno(s);
		if (j.getCartas().isEmpty())
			finRonda(p, s);
		return true;
	}

	// El siguiente roba el combo pendiente y cada uno suma los puntos de su mano
	private void finRonda(PartidaJSON p, JugadorJSON s) {
		robar(p, s, p.getCombo());
		p.setCombo(0);
		for (JugadorJSON j : p.getJugadores())
			for (CartaJSON c : j.getCartas())
				j.setPuntos(j.getPuntos() + UnoHelper.getPuntos(c.getTipo()));
		if (p.getRonda() >= p.getRondas())
			p.setFinalizada(true);
		else
			p.setFinRondas(true);
	}

	// Los asientos de la máquina juegan al momento: la primera carta que encaje, si no roban (y juegan la robada o pasan).
	// A la persona a la que le llega el turno sin carta que encaje se le roba al momento: la tiene pendiente
	private void cpu(PartidaJSON p) {
		while (!p.isFinalizada() && !p.isFinRonda()) {
			JugadorJSON j = turno(p);
			List<CartaLanzadaJSON> u = p.getBaraja().getUltimas();
			int ultima = u.get(u.size() - 1).getTipo(), carta = UnoHelper.PASAR;
			for (CartaJSON c : j.getCartas())
				if (carta == UnoHelper.PASAR && (UnoHelper.isComodin(c.getTipo()) || UnoHelper.mismoColor(ultima, c.getTipo(), p.isPasar())
						|| UnoHelper.mismoNumero(ultima, c.getTipo())))
					carta = c.getTipo();
			if (!JugadorHelper.isCPU(j.getId()) && (carta != UnoHelper.PASAR || Integer.valueOf(p.getMovimientos()).equals(robos.get(p.getId()))))
				return;
			mover(p, j, carta, comodin(carta, UnoHelper.ROJO, ultima));
			tocar(p);
		}
	}

	// Carta de color en que se convierte un comodín, como UnoHelper.getColorComodin
	private static int comodin(int carta, int color, int ultima) {
		if (carta == UnoHelper.MAS_2_COMODIN || UnoHelper.isMas2(ultima) && carta == UnoHelper.COMODIN)
			return color + UnoHelper.MAS_2_ROJO;
		if (carta == UnoHelper.MAS_4_COMODIN || UnoHelper.isMas4(ultima))
			return color + UnoHelper.MAS_4_ROJO;
		if (UnoHelper.isCambioSentido(ultima))
			return color + UnoHelper.CAMBIO_SENTIDO_ROJO;
		if (UnoHelper.isProhibir(ultima))
			return color + UnoHelper.PROHIBIR_ROJO;
		return 10 * color + UnoHelper.getNumero(ultima);
	}

	private void quitar(PartidaJSON p, long id) {
		JugadorJSON j = JugadorHelper.getById(id, p);
		if (j == null)
			return;
		if (p.getTurno().getId() == id)
			p.setTurno(JugadorHelper.getSiguiente(p, j));
		p.getJugadores().remove(j);
		enlazar(p);
		if (p.getJugadores().size() < 2)
			p.setFinalizada(true);
		tocar(p);
		cpu(p);
	}

	// Partida perdida por el servidor: se recupera de la copia del cliente
	private PartidaJSON resumir(PartidaJSON p) {
		if (p == null || partidas.containsKey(p.getId()))
			return p == null ? null : partidas.get(p.getId());
		p.setTurno(JugadorHelper.getById(p.getTurno().getId(), p));
		secuencia = Math.max(secuencia, p.getId());
		partidas.put(p.getId(), p);
		return p;
	}

	/*** ********************* Respuestas ********************** */
	private RespuestaJSON codigo(int cod) {
		RespuestaJSON r = new RespuestaJSON();
		r.setCod(cod);
		return r;
	}

	private RespuestaPartidaJSON partida(int cod, PartidaJSON p) {
		RespuestaPartidaJSON r = new RespuestaPartidaJSON();
		r.setCod(p == null && cod == Respuestas.OK ? Respuestas.PARTIDA_NO_EXISTE : cod);
		r.setPartida(p);
		return r;
	}

	// Respuesta con un campo que los beans del cliente no dejan asignar (desc "d", partida tmp "p")
	private JsonObject con(Object r, String campo, Object valor) {
		JsonObject o = gson.toJsonTree(r).getAsJsonObject();
		o.add(campo, gson.toJsonTree(valor));
		return o;
	}

	private List<Long> lista(String json) {
		return gson.fromJson(json, new TypeToken<ArrayList<Long>>(){}.getType());
	}

	private static long n(String s) {
		return Long.parseLong(s);
	}
}
