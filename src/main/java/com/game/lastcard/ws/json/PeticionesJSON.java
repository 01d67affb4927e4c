/*
 * Extends RespuestaJSON with three lists: messages m, games p and Long values z under getZumbido.
 * Each setter stores the list it is given.
 */
package com.game.lastcard.ws.json;

import java.util.List;

public class PeticionesJSON extends RespuestaJSON {
	private List<MensajeJSON> m;
	private List<PartidaJSON> p;
	private List<Long> z;
	
	public List<MensajeJSON> getMensaje() {
		return m;
	}
	public void setMensaje(List<MensajeJSON> mensaje) {
		this.m = mensaje;
	}
	public List<PartidaJSON> getPartida() {
		return p;
	}
	public void setPartida(List<PartidaJSON> partida) {
		this.p = partida;
	}
	public List<Long> getZumbido() {
		return z;
	}
	public void setZumbido(List<Long> zumbido) {
		this.z = zumbido;
	}
	
	
}
