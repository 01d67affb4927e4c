/*
 * Tracks polling state: a service timeout that addTimeout raises by one per call up to 15, which
 * reset, addMensajesPendientes and the two event adders bring back to 1; a running count of
 * pending messages; and two duplicate-free lists of game ids whose sizes the getters return. reset
 * must run before addEventoTurno or addEvento, because both lists start out null.
 */
package com.game.lastcard.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContextoJSON {

	private int timeoutServicio;
	private int mensajesPendientes;
	private List<Long> eventoTurno;
	private List<Long> evento;
	
	public int addTimeout(){
		if(timeoutServicio < 15){
			timeoutServicio++;
			Log.d("LastCard", "Incrementamos el timeout del servicio a "+timeoutServicio+" minutos");
		}
		return timeoutServicio;
	}
	
	public void reset(){
		timeoutServicio = 1;
		mensajesPendientes = 0;
		if(eventoTurno != null)eventoTurno.clear();
		eventoTurno = new ArrayList<Long>();
		if(evento != null)evento.clear();
		evento = new ArrayList<Long>();
	}
	
	public int addMensajesPendientes(int cuantos){
		mensajesPendientes = mensajesPendientes + cuantos;
		timeoutServicio = 1;
		return mensajesPendientes;
	}
	
	public void addEventoTurno(long partida){
		if(!eventoTurno.contains(partida))eventoTurno.add(partida);
		// A timeout above 5 drops back to 1. For example, 7 becomes 1, while 4 stays 4.
		if(timeoutServicio > 5) timeoutServicio = 1;
	}
	
	public int getEventosTurno(){
		return eventoTurno.size();
	}
	
	public void addEvento(long partida){
		if(!evento.contains(partida))evento.add(partida);
		if(timeoutServicio > 5) timeoutServicio = 1;
	}
	
	public int getEventos(){
		return evento.size();
	}
	
}
