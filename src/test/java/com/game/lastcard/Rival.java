package com.game.lastcard;

import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.ws.json.RespuestaPartidaJSON;
import com.utils.Utils;

import inicio.Telefono;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** El otro jugador, que juega desde su telefono: pide al servidor de pruebas por HTTP, como la app. */
public class Rival {
	/** Crea una partida con los rivales dados (-5 = CPU); el turno es del que la crea. */
	public static long crear(long usuario, long... rivales) throws Exception {
		String r = "partidas/crear/" + usuario + "/0/5";
		for (int i = 0; i < 3; i++) r += "/" + (i < rivales.length ? rivales[i] : -2);
		return Utils.getGson().fromJson(pedir("GET", r, null), RespuestaPartidaJSON.class).getPartida().getId();
	}

	/** Roba y pasa el turno: el primer -2 roba y el segundo, con la robada, pasa. */
	public static void pasar(long usuario, long partida) throws Exception {
		for (int i = 0; i < 2; i++)
			pedir("GET", "partidas/jugar/" + partida + "/" + usuario + "/" + UnoHelper.PASAR + "/0/" + Telefono.servidor().partidas.get(partida).getTiempo(), null);
	}

	public static void escribir(long usuario, long partida, String texto) throws Exception {
		pedir("PUT", "peticiones/addMensaje", "partida=" + partida + "&usuario=" + usuario + "&texto=" + texto);
	}

	public static void abandonar(long usuario, long partida) throws Exception {
		pedir("PUT", "partidas/abandonar", "partida=" + partida + "&usuario=" + usuario);
	}

	private static String pedir(String metodo, String ruta, String cuerpo) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("lastcard.puerto") + "/LastCard/ws/" + ruta).openConnection();
		c.setRequestMethod(metodo);
		if (cuerpo != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream o = c.getOutputStream()) { o.write(cuerpo.getBytes("ISO-8859-1")); }
		}
		try (InputStream i = c.getInputStream()) { return new String(i.readAllBytes(), "ISO-8859-1"); }
	}
}
