/*
 * A RespuestaJSON subclass carrying a single PartidaTmpJSON in field p.
 */
package com.game.lastcard.ws.json;

public class RespuestaPartidaTmpJSON extends RespuestaJSON {
	private PartidaTmpJSON p;

	public PartidaTmpJSON getPartida() {
		return p;
	}

	public void setPartida(PartidaTmpJSON partida) {
		this.p = partida;
	}
}
