/*
 * Does not extend RespuestaJSON. It bundles a list of games p, a list of Long values r under
 * getResumir, and a list of messages m.
 */
package com.game.lastcard.ws.json;

import java.util.List;

public class RespuestaPartidaInfoJSON {

	private List<PartidaJSON> p;
	private List<Long> r;
	private List<MensajeJSON> m;
	
	/**
	 * All three lists stay null until set.
	 */
	public RespuestaPartidaInfoJSON() {
		
	}
	/**
	 * Stores the three references as given, without copying them.
	 */
	public RespuestaPartidaInfoJSON(
			List<PartidaJSON> partidas,
			List<Long> resumir,
			List<MensajeJSON> mensajes) {
		this.p = partidas;
		this.r = resumir;
		this.m = mensajes;
	}
	public List<PartidaJSON> getPartidas() {
		return p;
	}
	public void setPartidas(List<PartidaJSON> partidas) {
		this.p = partidas;
	}
	public List<Long> getResumir() {
		return r;
	}
	public void setResumir(List<Long> resumir) {
		this.r = resumir;
	}

	public List<MensajeJSON> getMensajes() {
		return m;
	}

	public void setMensajes(List<MensajeJSON> mensajes) {
		this.m = mensajes;
	}
	
}
