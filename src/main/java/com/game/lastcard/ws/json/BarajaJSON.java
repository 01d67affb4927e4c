/*
 * Holds six integer counters and a list of CartaLanzadaJSON cards. The getters and setters carry
 * descriptive names over the single-letter fields. clonar produces a deep copy, so the copy's list
 * and cards can be changed without affecting this instance.
 */
package com.game.lastcard.ws.json;

import java.util.ArrayList;
import java.util.List;

public class BarajaJSON
{
	private int n;	
	private int m;	
	private int z;	
	private int p;
	private int s;
	private int c;

	/**
	 * Backs getUltimas and setUltimas. The setter keeps the given list reference rather than
	 * copying it.
	 */
	private List<CartaLanzadaJSON> u;
	
	
	/**
	 * Copies the ints through their accessors and builds a new list sized to the source. It clones
	 * each card into that list. u must be non-null, or u.size() throws NullPointerException.
	 */
	public BarajaJSON clonar() {
		BarajaJSON copia = new BarajaJSON();
		copia.setComodin(getComodin());
		copia.setMas2(getMas2());
		copia.setMas4(getMas4());
		copia.setNumeros(getNumeros());
		copia.setProhibir(getProhibir());
		copia.setSentido(getSentido());
		copia.setUltimas(new ArrayList<CartaLanzadaJSON>(this.u.size()));
		for(CartaLanzadaJSON carta : this.u) {
			// The list can hold the clone because CartaLanzadaJSON.clonar returns a
			// CartaLanzadaJSON.
			copia.getUltimas().add(carta.clonar());
		}
		
		
		return copia;
	}
	public List<CartaLanzadaJSON> getUltimas() {
		return u;
	}
	public void setUltimas(List<CartaLanzadaJSON> ultimas) {
		this.u = ultimas;
	}
	public int getNumeros() {
		return n;
	}
	public void setNumeros(int numeros) {
		this.n = numeros;
	}
	public int getMas2() {
		return m;
	}
	public void setMas2(int mas2) {
		this.m = mas2;
	}
	public int getMas4() {
		return z;
	}
	public void setMas4(int mas4) {
		this.z = mas4;
	}

	public int getProhibir() {
		return p;
	}
	public void setProhibir(int prohibir) {
		this.p = prohibir;
	}
	public int getSentido() {
		return s;
	}
	public void setSentido(int sentido) {
		this.s = sentido;
	}

	public int getComodin() {
		return c;
	}
	public void setComodin(int comodin) {
		this.c = comodin;
	}

	
}
