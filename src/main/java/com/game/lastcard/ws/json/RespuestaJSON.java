package com.game.lastcard.ws.json;

/**
 * Base de las respuestas del servidor: código (0 = correcto) y descripción.
 */
public class RespuestaJSON
{
	private int c;
	private String d;
	
	public int getCod()
	{
		return c;
	}
	public void setCod(int cod)
	{
		this.c = cod;
	}
	public String getDesc()
	{
		return d;
	}
}
