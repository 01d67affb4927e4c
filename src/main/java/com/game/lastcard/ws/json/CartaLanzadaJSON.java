/*
 * Extends CartaJSON with an int o, exposed as getOrigen and setOrigen.
 */
package com.game.lastcard.ws.json;

public class CartaLanzadaJSON extends CartaJSON
{
	
	private int o;


	public int getOrigen()
	{
		return o;
	}

	public void setOrigen(int origen)
	{
		this.o = origen;
	}

	/**
	 * The override copies o as well as the inherited tipo and movimientos. Its covariant return
	 * type lets callers keep the subclass type.
	 */
	@Override
	public CartaLanzadaJSON clonar() {
		CartaLanzadaJSON copia = new CartaLanzadaJSON();
		copia.setTipo(getTipo());
		copia.setMovimientos(getMovimientos());
		copia.setOrigen(getOrigen());
		return copia;
	}
}
