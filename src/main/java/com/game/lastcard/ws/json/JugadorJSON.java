/*
 * A player record: id i, next n, points p and a list of CartaJSON cards c.
 */
package com.game.lastcard.ws.json;

import java.util.ArrayList;
import java.util.List;

public class JugadorJSON
{
	private long i;	
	private long n;
	private int p;
	private List<CartaJSON> c;
	
	public long getId()
	{
		return i;
	}
	public void setId(long id)
	{
		this.i = id;
	}
	public long getNext()
	{
		return n;
	}
	public void setNext(long next)
	{
		this.n = next;
	}
	public int getPuntos()
	{
		return p;
	}
	public void setPuntos(int puntos)
	{
		this.p = puntos;
	}
	public List<CartaJSON> getCartas()
	{
		return c;
	}
	public void setCartas(List<CartaJSON> cartas)
	{
		this.c = cartas;
	}
	
	/**
	 * Copies only the id. next and puntos stay 0 and the card list stays null.
	 */
	@Override
	public JugadorJSON clone() {
		JugadorJSON copia = new JugadorJSON();
		copia.setId(this.i);
		
		return copia;
	}
	/**
	 * Starts from clone to get the id, then copies next and puntos. It deep-copies each card into
	 * a new list. c must be non-null, or c.size() throws NullPointerException.
	 */
	public JugadorJSON clonar() {
		JugadorJSON copia = clone();
		copia.setNext(n);
		copia.setPuntos(p);
		
		copia.setCartas(new ArrayList<CartaJSON>(this.c.size()));
		for(CartaJSON carta : c) {
			copia.getCartas().add(carta.clonar());
		}
		return copia;
	}
}
