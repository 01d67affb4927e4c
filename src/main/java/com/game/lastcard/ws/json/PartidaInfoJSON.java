/*
 * A short summary of a game: its id, its tiempo and the time stored as mensajeTiempo.
 */
package com.game.lastcard.ws.json;

import com.game.lastcard.dao.Mensaje;

public class PartidaInfoJSON {
	private long i;
	private long t;
	
	private long m;
	
	/**
	 * Leaves all three fields at 0.
	 */
	public PartidaInfoJSON() {
		
	}
	/**
	 * Copies id and tiempo from the given game. It fills m by calling Mensaje.getLastTimeByPartida
	 * with that id on every construction. The partida argument must be non-null.
	 */
	public PartidaInfoJSON(PartidaJSON partida) {
		this.i = partida.getId();
		this.t = partida.getTiempo();
		this.m = Mensaje.getLastTimeByPartida(partida.getId());
	}
	
	public long getId() {
		return i;
	}
	public void setId(long id) {
		this.i = id;
	}
	public long getTiempo() {
		return t;
	}
	public void setTiempo(long tiempo) {
		this.t = tiempo;
	}
	public long getMensajeTiempo() {
		return m;
	}
	public void setMensajeTiempo(long mensajeTiempo) {
		this.m = mensajeTiempo;
	}
	
}
