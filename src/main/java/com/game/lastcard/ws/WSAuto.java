/*
 * Typed client for the game's HTTP web service, grouping calls by server area in nested classes
 * reached through same-named static fields. Each method turns its arguments into slash-separated
 * path segments for getJSON/getJSONList or named form pairs for putJSON/putJSONList, and the
 * shared client from WSPool parses the reply into a JSON bean. Some calls check the reply code: on
 * Respuestas.ERR_CADUCA_SESION they call loginWSPool() and, if it returns true, repeat the
 * identical request once, while a code of 6 raises an Exception instead. Calls without that check
 * return the reply as received.
 */
package com.game.lastcard.ws;

import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.ws.json.PeticionesJSON;
import com.game.lastcard.ws.json.RespuestaJSON;
import com.game.lastcard.ws.json.RespuestaMensajesJSON;
import com.game.lastcard.ws.json.RespuestaPartidaInfoJSON;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaTmpJSON;
import com.game.lastcard.ws.json.UsuarioJSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;

/**
 * Nested static classes call getCliente() and loginWSPool() without an instance, so they reach
 * them as static members inherited from WSPool; WS extends this class, so its callers see the same
 * fields.
 */
public class WSAuto extends WSPool {
	
	/**
	 * Each field holds one shared instance and has the same name as its type; in an expression
	 * such as WS.Partidas.saltar(...) Java resolves the name to the field, so callers invoke these
	 * instance methods without creating objects.
	 */
	public static Partidas Partidas = new Partidas();
	public static Peticiones Peticiones = new Peticiones();
	public static Usuarios Usuarios = new Usuarios();
	public static Debug Debug = new Debug();
	public static C2DM C2DM = new C2DM();
	
	public static class C2DM {
		/**
		 * Sends the key as a single form field; any reply code, including ERR_CADUCA_SESION,
		 * reaches the caller unchanged.
		 */
		public UsuarioJSON registrar(String key) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(1);
			parametros.add( new BasicNameValuePair("key", String.valueOf(key)) );
			return getCliente().putJSON("/C2DM/registrar", parametros, UsuarioJSON.class);
		}
		public UsuarioJSON borrar(String key) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(1);
			parametros.add( new BasicNameValuePair("key", String.valueOf(key)) );
			return getCliente().putJSON("/C2DM/borrar", parametros, UsuarioJSON.class);
		}	
	}
	
	public static class Debug {
		/**
		 * Passes void.class as the target type, so nothing is returned; the id becomes one path
		 * segment, e.g. id 7 gives "/7".
		 */
		public void get(int id) throws Exception {
			getCliente().getJSON("/debug/get", "/"+id, void.class);
		}
		public void get(int jtStartIndex, int jtPageSize) throws Exception {
		}
		public void get(int jtStartIndex, int jtPageSize, String jtSorting) throws Exception {
		}
		public void log(int id) throws Exception {
			getCliente().getJSON("/debug/log", "/"+id, void.class);
		}
		/**
		 * Five form fields are sent in this order; String.valueOf turns a null partidajson, motivo
		 * or log into the text "null" rather than leaving the field out.
		 */
		public RespuestaJSON error(long partida, String partidajson, String motivo, String log, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(5);
			parametros.add( new BasicNameValuePair("partida", String.valueOf(partida)) );
			parametros.add( new BasicNameValuePair("partidajson", String.valueOf(partidajson)) );
			parametros.add( new BasicNameValuePair("motivo", String.valueOf(motivo)) );
			parametros.add( new BasicNameValuePair("log", String.valueOf(log)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			// The anonymous TypeToken subclass lets Gson read RespuestaJSON as the target type at
			// runtime; no reply-code check follows.
			return getCliente().putJSONList("/debug/error", parametros, new TypeToken<RespuestaJSON>(){});
		}
		public void partida(long id) throws Exception {
			getCliente().getJSON("/debug/partida", "/"+id, void.class);
		}
		public void getmemoria(int jtStartIndex, int jtPageSize, String jtSorting) throws Exception {
		}
		public void jugadas(long id, int jtStartIndex, int jtPageSize) throws Exception {
		}	
	}
	
	public static class Partidas {
		/**
		 * No session check, so the caller must inspect getCod() itself.
		 */
		public RespuestaPartidaJSON get(long id) throws Exception {
			return getCliente().getJSON("/partidas/get", "/"+id, RespuestaPartidaJSON.class);
		}
		public RespuestaPartidaJSON crear(long user, int tipo, int rondas, long rival1, long rival2, long rival3) throws Exception {
			// Path segments follow parameter order: crear(5, 1, 3, 8, 0, 0) requests
			// "/partidas/crear" with "/5/1/3/8/0/0".
			RespuestaPartidaJSON r = getCliente().getJSON("/partidas/crear", "/"+user+"/"+tipo+"/"+rondas+"/"+rival1+"/"+rival2+"/"+rival3, RespuestaPartidaJSON.class);
			// Expiry triggers one re-login and one repeat of the same URL; if loginWSPool()
			// returns false, or the repeat also reports expiry, that reply is returned as is.
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().getJSON("/partidas/crear", "/"+user+"/"+tipo+"/"+rondas+"/"+rival1+"/"+rival2+"/"+rival3, RespuestaPartidaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * Same as the overload above but with timeout inserted as the fourth path segment, between
		 * rondas and rival1.
		 */
		public RespuestaPartidaJSON crear(long user, int tipo, int rondas, int timeout, long rival1, long rival2, long rival3) throws Exception {
			RespuestaPartidaJSON r = getCliente().getJSON("/partidas/crear", "/"+user+"/"+tipo+"/"+rondas+"/"+timeout+"/"+rival1+"/"+rival2+"/"+rival3, RespuestaPartidaJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().getJSON("/partidas/crear", "/"+user+"/"+tipo+"/"+rondas+"/"+timeout+"/"+rival1+"/"+rival2+"/"+rival3, RespuestaPartidaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * The game is sent as text here, unlike the numeric ids elsewhere; the retry reposts the
		 * same parametros list, so both attempts carry identical fields.
		 */
		public RespuestaPartidaJSON resumir(String partida, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
			parametros.add( new BasicNameValuePair("partida", String.valueOf(partida)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			RespuestaPartidaJSON r = getCliente().putJSON("/partidas/resumir", parametros, RespuestaPartidaJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSON("/partidas/resumir", parametros, RespuestaPartidaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * Like resumir but for several games in one string field, answered by a generic
		 * RespuestaJSON.
		 */
		public RespuestaJSON resumirList(String partidas, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
			parametros.add( new BasicNameValuePair("partidas", String.valueOf(partidas)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			RespuestaJSON r = getCliente().putJSON("/partidas/resumirList", parametros, RespuestaJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSON("/partidas/resumirList", parametros, RespuestaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * All five values go in the path, e.g. jugar(12, 3, 40, 2, 900) becomes "/12/3/40/2/900";
		 * the retry rebuilds the same string.
		 */
		public RespuestaPartidaJSON jugar(long id, long usuario, int carta, int color, long tiempo) throws Exception {
			RespuestaPartidaJSON r = getCliente().getJSON("/partidas/jugar", "/"+id+"/"+usuario+"/"+carta+"/"+color+"/"+tiempo, RespuestaPartidaJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().getJSON("/partidas/jugar", "/"+id+"/"+usuario+"/"+carta+"/"+color+"/"+tiempo, RespuestaPartidaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * Posted without a reply-code check; the boolean mensajes is sent as the text "true" or
		 * "false".
		 */
		public RespuestaPartidaInfoJSON cargar(boolean mensajes, String partidasJSON, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(3);
			parametros.add( new BasicNameValuePair("mensajes", String.valueOf(mensajes)) );
			parametros.add( new BasicNameValuePair("partidasJSON", String.valueOf(partidasJSON)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			return getCliente().putJSONList("/partidas/cargar", parametros, new TypeToken<RespuestaPartidaInfoJSON>(){});
		}
		/**
		 * Parses through putJSONList with a TypeToken, where expulsar uses putJSON with a class;
		 * both yield RespuestaJSON with the same expiry and code-6 handling.
		 */
		public RespuestaJSON abandonar(long partida, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
			parametros.add( new BasicNameValuePair("partida", String.valueOf(partida)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			RespuestaJSON r = getCliente().putJSONList("/partidas/abandonar", parametros, new TypeToken<RespuestaJSON>(){});
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSONList("/partidas/abandonar", parametros, new TypeToken<RespuestaJSON>(){});
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * TareaSaltarTurno passes the game id, its tiempo, the id of the player whose turn it is
		 * and the local user code; it reads the game from the reply when the code is OK or
		 * PARTIDA_TIEMPO_ERR.
		 */
		public RespuestaPartidaJSON saltar(long partida, long tiempo, long jugador, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(4);
			parametros.add( new BasicNameValuePair("partida", String.valueOf(partida)) );
			parametros.add( new BasicNameValuePair("tiempo", String.valueOf(tiempo)) );
			parametros.add( new BasicNameValuePair("jugador", String.valueOf(jugador)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			// Retried at most once on expiry with the same four fields.
			RespuestaPartidaJSON r = getCliente().putJSONList("/partidas/saltar", parametros, new TypeToken<RespuestaPartidaJSON>(){});
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSONList("/partidas/saltar", parametros, new TypeToken<RespuestaPartidaJSON>(){});
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * Sends partida, jugador and usuario as form fields; the expiry retry reposts the same
		 * list.
		 */
		public RespuestaJSON expulsar(long partida, long jugador, long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(3);
			parametros.add( new BasicNameValuePair("partida", String.valueOf(partida)) );
			parametros.add( new BasicNameValuePair("jugador", String.valueOf(jugador)) );
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			RespuestaJSON r = getCliente().putJSON("/partidas/expulsar", parametros, RespuestaJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSON("/partidas/expulsar", parametros, RespuestaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * Posts a jugadores string plus rondas and tipo with no reply-code check, leaving the code
		 * for the caller.
		 */
		public RespuestaPartidaTmpJSON crearTmp(String jugadores, int rondas, int tipo) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(3);
			parametros.add( new BasicNameValuePair("jugadores", String.valueOf(jugadores)) );
			parametros.add( new BasicNameValuePair("rondas", String.valueOf(rondas)) );
			parametros.add( new BasicNameValuePair("tipo", String.valueOf(tipo)) );
			return getCliente().putJSON("/partidas/crearTmp", parametros, RespuestaPartidaTmpJSON.class);
		}
		/**
		 * Same fields as crearTmp plus tiempo, posted to a separate endpoint.
		 */
		public RespuestaPartidaTmpJSON crearTmpNew(String jugadores, int rondas, int tipo, int tiempo) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(4);
			parametros.add( new BasicNameValuePair("jugadores", String.valueOf(jugadores)) );
			parametros.add( new BasicNameValuePair("rondas", String.valueOf(rondas)) );
			parametros.add( new BasicNameValuePair("tipo", String.valueOf(tipo)) );
			parametros.add( new BasicNameValuePair("tiempo", String.valueOf(tiempo)) );
			return getCliente().putJSON("/partidas/crearTmpNew", parametros, RespuestaPartidaTmpJSON.class);
		}
		/**
		 * Path-based fetch parsed through a TypeToken, with no expiry retry.
		 */
		public RespuestaPartidaInfoJSON iniciadas(long usuario) throws Exception {
			return getCliente().getJSONList("/partidas/iniciadas", "/"+usuario, new TypeToken<RespuestaPartidaInfoJSON>(){});
		}
	}

	public static class Peticiones {
		public PeticionesJSON get(long user) throws Exception {
			// Fetched by user id in the path; on expiry it logs in again and fetches once more.
			PeticionesJSON r = getCliente().getJSONList("/peticiones/get", "/"+user, new TypeToken<PeticionesJSON>(){});
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().getJSONList("/peticiones/get", "/"+user, new TypeToken<PeticionesJSON>(){});
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * The text goes in a form field rather than the path; String.valueOf turns a null texto
		 * into "null".
		 */
		public RespuestaMensajesJSON addMensaje(long usuario, long partida, String texto) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(3);
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			parametros.add( new BasicNameValuePair("partida", String.valueOf(partida)) );
			parametros.add( new BasicNameValuePair("texto", String.valueOf(texto)) );
			RespuestaMensajesJSON r = getCliente().putJSONList("/peticiones/addMensaje", parametros, new TypeToken<RespuestaMensajesJSON>(){});
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSONList("/peticiones/addMensaje", parametros, new TypeToken<RespuestaMensajesJSON>(){});
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
 	}

	public static class Usuarios {
		/**
		 * Looks the user up by login text in the path, while getById uses the numeric id; neither
		 * checks the reply code.
		 */
		public UsuarioJSON get(String login) throws Exception {
			return getCliente().getJSON("/usuarios/get", "/"+login, UsuarioJSON.class);
		}
		/**
		 * Posts id and pass as form fields and returns the reply without checking its code;
		 * WS.login() compares that code with Respuestas.OK.
		 */
		public UsuarioJSON login(String id, String pass) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
			parametros.add( new BasicNameValuePair("id", String.valueOf(id)) );
			parametros.add( new BasicNameValuePair("pass", String.valueOf(pass)) );
			return getCliente().putJSON("/usuarios/login", parametros, UsuarioJSON.class);
		}
		public UsuarioJSON registrar(String id, String pass) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
			parametros.add( new BasicNameValuePair("id", String.valueOf(id)) );
			parametros.add( new BasicNameValuePair("pass", String.valueOf(pass)) );
			return getCliente().putJSON("/usuarios/registrar", parametros, UsuarioJSON.class);
		}
		/**
		 * Sends the id in the path and applies the expiry retry and the code-6 exception.
		 */
		public RespuestaJSON desconectar(long id) throws Exception {
			RespuestaJSON r = getCliente().getJSON("/usuarios/desconectar", "/"+id, RespuestaJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().getJSON("/usuarios/desconectar", "/"+id, RespuestaJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		public UsuarioJSON getById(long id) throws Exception {
			return getCliente().getJSON("/usuarios/getById", "/"+id, UsuarioJSON.class);
		}
		/**
		 * Posts only the user id and expects a RespuestaPartidaTmpJSON; expiry triggers one
		 * re-login and repost of the same list.
		 */
		public RespuestaPartidaTmpJSON aleatorio(long usuario) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(1);
			parametros.add( new BasicNameValuePair("usuario", String.valueOf(usuario)) );
			RespuestaPartidaTmpJSON r = getCliente().putJSON("/usuarios/aleatorio", parametros, RespuestaPartidaTmpJSON.class);
			if(r.getCod()==Respuestas.ERR_CADUCA_SESION) {
				if(loginWSPool()) {
					r = getCliente().putJSON("/usuarios/aleatorio", parametros, RespuestaPartidaTmpJSON.class);
				}
			}else if(r.getCod()==6) {
				throw new Exception("Error: operacion no permitida");
			}
			return r;		}
		/**
		 * Posts a jugadores string and returns a single UsuarioJSON without checking its code.
		 */
		public UsuarioJSON getAleatorio(String jugadores) throws Exception {
			List<NameValuePair> parametros = new ArrayList<NameValuePair>(1);
			parametros.add( new BasicNameValuePair("jugadores", String.valueOf(jugadores)) );
			return getCliente().putJSON("/usuarios/getAleatorio", parametros, UsuarioJSON.class);
		}
	}
}
