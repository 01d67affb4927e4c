/*
 * Full state of a game: id, round counters, flags, the current player t, the player list j, the
 * deck b and the new cards n. clonar builds a deep copy through each nested type's clonar.
 * compareTo orders games by tiempo. getTimeOut turns a stored 0 into 24.
 */
package com.game.lastcard.ws.json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PartidaJSON implements Comparable<PartidaJSON>{
	private long i;
	private int r;
	private boolean k;
	private JugadorJSON t;
	private List<JugadorJSON> j;
	private int z;
	private boolean f;
	private long y;
	private BarajaJSON b;
	/**
	 * Only n starts as an empty list. The references t, j and b start null until they are set.
	 */
	private List<CartaJSON> n = new ArrayList<CartaJSON>();
	private boolean p;
	private int c;
	private int m;
	private long x;
	private int g;
	private int u;
	
	/**
	 * Scalars are copied as they are. turno, baraja, each jugador and each nueva are cloned, so
	 * the copy shares no nested objects with this game. t, b, j and every player's card list must
	 * be non-null.
	 */
	public PartidaJSON clonar() {
		PartidaJSON copia = new PartidaJSON();
		
		copia.setId(i);
		
		copia.setCombo(c);
		copia.setFinalizada(f);
		
		copia.setFinRondas(k);
		copia.setMovimientos(m);
		copia.setPasar(p);
		copia.setRonda(r);
		copia.setRondas(g);
		copia.setTiempo(y);
		
		copia.setTiempoMensajes(x);
		copia.setTipo(z);
		// Reads the field u directly rather than through getTimeOut, so a stored 0 stays 0 in the
		// copy.
		copia.setTimeOut(u);
		
		// The cloned turno is a separate object from the matching clone in jugadores. Match the
		// current player by id, as isTurno does, not by reference.
		copia.setTurno(getTurno().clonar());
		
		
		copia.setBaraja(getBaraja().clonar());
		copia.setJugadores(new ArrayList<JugadorJSON>(getJugadores().size()));
		for(JugadorJSON jugador : getJugadores()) {
			copia.getJugadores().add(jugador.clonar());
		}
		copia.setNuevas(new ArrayList<CartaJSON>(getNuevas().size()));
		for(CartaJSON carta : getNuevas()) {
			copia.getNuevas().add(carta.clonar());
		}
		return copia;
	}
	
	public long getId()
	{
		return i;
	}
	public void setId(long id)
	{
		this.i = id;
	}
	public int getRonda()
	{
		return r;
	}
	public void setRonda(int ronda)
	{
		this.r = ronda;
	}
	public JugadorJSON getTurno()
	{
		return t;
	}
	public void setTurno(JugadorJSON turno)
	{
		this.t = turno;
	}
	public List<JugadorJSON> getJugadores()
	{
		return j;
	}
	public void setJugadores(List<JugadorJSON> jugadores)
	{
		this.j = jugadores;
	}
	public int getTipo()
	{
		return z;
	}
	public void setTipo(int tipo)
	{
		this.z = tipo;
	}
	
	public boolean isTurno(long id) {
		// Compares by id, so it still matches after cloning. t must be non-null.
		return this.t.getId() == id;		
	}
	
	/**
	 * indice must be a valid index into getJugadores().
	 */
	public boolean isTurnoList(int indice) {
		// Also compares ids rather than references.
		return this.t.getId() == this.j.get(indice).getId();		
	}
	
	public BarajaJSON getBaraja()
	{
		return b;
	}
	public void setBaraja(BarajaJSON baraja)
	{
		this.b = baraja;
	}
	public long getTiempo()
	{
		return y;
	}
	public void setTiempo(long tiempo)
	{
		this.y = tiempo;
	}
	public boolean isFinalizada()
	{
		return f;
	}
	public void setFinalizada(boolean finalizada)
	{
		this.f = finalizada;
	}
	public List<CartaJSON> getNuevas()
	{
		return n;
	}
	public void setNuevas(List<CartaJSON> nuevas)
	{
		this.n = nuevas;
	}
	public boolean isPasar()
	{
		return p;
	}
	public void setPasar(boolean pasar)
	{
		this.p = pasar;
	}
	
	
	public int getCombo()
	{
		return c;
	}
	public void setCombo(int combo)
	{
		this.c = combo;
	}
	public int getMovimientos()
	{
		return m;
	}
	public void setMovimientos(int movimientos)
	{
		this.m = movimientos;
	}
	public long getTiempoMensajes()
	{
		return x;
	}
	public void setTiempoMensajes(long tiempoMensajes)
	{
		this.x = tiempoMensajes;
	}
	public int getRondas() {
		return g;
	}
	public void setRondas(int rondas) {
		this.g = rondas;
	}
	
	/**
	 * Wraps both tiempo values in Date and compares them, giving ascending order. For example,
	 * 1000 against 2000 returns a negative number. Two games with equal tiempo compare as 0
	 * whatever their ids.
	 */
	@Override
	public int compareTo(PartidaJSON o) {
		Date d1 = new Date(this.getTiempo());
		Date d2 = new Date(o.getTiempo());
		return d1.compareTo(d2);
	}
	public boolean isFinRonda() {
		return k;
	}
	/**
	 * Sets k, the same field that isFinRonda reads.
	 */
	public void setFinRondas(boolean fin) {
		this.k = fin;
	}
	public int getTimeOut() {
		// The getter writes back to the field. A stored 0 becomes 24 and stays 24 on later reads.
		// Any other value, negatives included, is returned unchanged.
		if(u == 0)
			u = 24;
		return u;
	}
	public void setTimeOut(int timeOut) {
		this.u = timeOut;
	}
	
	
}
