/*
 * Extends RespuestaJSON with a user id u, an int version v, a long start time s under
 * getTiempoInicio and a string k under getKey. It has plain accessors only.
 */
package com.game.lastcard.ws.json;

public class UsuarioJSON extends RespuestaJSON
{
	private long u;
	private int v;
	private long s;
	private String k;
	
	public long getUsuario() {
		return u;
	}

	public void setUsuario(long usuario) {
		this.u = usuario;
	}

	public int getVersion() {
		return v;
	}

	public void setVersion(int version) {
		this.v = version;
	}

	public long getTiempoInicio() {
		return s;
	}

	public void setTiempoInicio(long tiempoInicio) {
		this.s = tiempoInicio;
	}

	public void setKey(String key)
	{
		this.k = key;
	}
	public String getKey()
	{
		return k;
	}

	
}
