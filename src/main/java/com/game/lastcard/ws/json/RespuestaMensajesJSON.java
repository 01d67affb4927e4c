/*
 * A RespuestaJSON subclass carrying one list of MensajeJSON in field m.
 */
package com.game.lastcard.ws.json;

import java.util.List;

public class RespuestaMensajesJSON extends RespuestaJSON {
	private List<MensajeJSON> m;

	public List<MensajeJSON> getMensaje() {
		return m;
	}

	public void setMensaje(List<MensajeJSON> mensaje) {
		this.m = mensaje;
	}
}
