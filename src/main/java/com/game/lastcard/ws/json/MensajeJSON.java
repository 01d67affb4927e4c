/*
 * A chat message record: three longs, t (getTiempo), p (getPartida) and u (getUsuario), plus the
 * text m. It has plain accessors and no logic.
 */
package com.game.lastcard.ws.json;

public class MensajeJSON
{
	private long t;
	private long p;
	private long u;
	private String m;
	
	public long getTiempo()
	{
		return t;
	}
	public void setTiempo(long tiempo)
	{
		this.t = tiempo;
	}
	public long getPartida()
	{
		return p;
	}
	public void setPartida(long partida)
	{
		this.p = partida;
	}
	public long getUsuario()
	{
		return u;
	}
	public void setUsuario(long usuario)
	{
		this.u = usuario;
	}
	
	public String getMensaje()
	{
		return m;
	}
	public void setMensaje(String mensaje)
	{
		this.m = mensaje;
	}
}
