package com.game.lastcard.ws.json;

import java.util.List;

/**
 * Partida a la espera de jugadores aleatorios: -3 marca un asiento libre.
 */
public class PartidaTmpJSON
{
	private long i;
	private List<Long> j;
	
	public long getId()
	{
		return i;
	}
	public List<Long> getJugadores()
	{
		return j;
	}
}
