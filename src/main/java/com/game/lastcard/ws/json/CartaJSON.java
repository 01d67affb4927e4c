/*
 * A card holding two ints, t behind getTipo and m behind getMovimientos. clonar returns a new
 * instance with both values copied.
 */
package com.game.lastcard.ws.json;

public class CartaJSON
{
	private int t;
	private int m;
	
	public int getTipo()
	{
		return t;
	}

	public void setTipo(int tipo)
	{
		this.t = tipo;
	}

	public int getMovimientos()
	{
		return m;
	}

	public void setMovimientos(int movimientos)
	{
		this.m = movimientos;
	}

	public CartaJSON clonar() {
		CartaJSON copia = new CartaJSON();
		copia.setTipo(t);
		copia.setMovimientos(m);
		
		return copia;
	}
}
