/*
 * A RespuestaJSON subclass carrying a single PartidaJSON in field p.
 */
package com.game.lastcard.ws.json;

public class RespuestaPartidaJSON extends RespuestaJSON {
	private PartidaJSON p;

	public PartidaJSON getPartida() {
		return p;
	}

	public void setPartida(PartidaJSON partida) {
		this.p = partida;
	}
}
