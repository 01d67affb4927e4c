package com.game.lastcard.bean;

import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Item;

import java.util.List;

/**
 * Evento de una partida
 */
public class Evento implements Item{
    /**
     * Identificador de la partida
     */
    private long partida;
    /**
     * Participantes de la partida
     */
    private List<String> jugadores;
    /**
     * Indice del jugador que tiene el turno
     */
    private int turnoId;

    /**
     * Si tengo que mover ficha o no
     */
    private boolean turno;
    /**
     * Tiempo de la partida
     */
    private long tiempo;
    /**
     * Mensajes de la partida
     */
    private int mensajes;
    /**
     * Si ya ha finalizado la partida
     */
    private boolean fin;

    /**
     * Message count always starts at 0 and only grows through addMensajes or setMensajes.
     */
    public Evento(PartidaJSON p){
        partida = p.getId();
        jugadores = JugadorHelper.getNombres(p);
        turnoId = JugadorHelper.getIndexTurno(p);
        turno = JugadorHelper.isMiTurno(p);
        tiempo = p.getTiempo();
        mensajes = 0;
        fin = p.isFinalizada();
    }

    /**
     * Joins every player name except the one holding the turn. E.g. [A, B, C] with turnoId 1 gives
     * "A, C". It returns "" when only the turn player is listed.
     */
    public String getNombres(){
        String res = "";
        for (int i=0; i<jugadores.size(); i++){
            if(i != turnoId ){
                //Solo añade si no es el turno
                res+=jugadores.get(i)+", ";
            }
        }
        // Each appended name leaves a trailing ", ", so the last one is cut. The check skips the
        // cut when nothing was appended.
        if(res.length() > 2){
            //Quita los 2 ultimos caracteres
            res = res.substring(0,res.length()-2);
        }
        return res;
    }

    /**
     * List.get throws if turnoId is outside the range of the list.
     */
    public String getNombreTurno(){
        return jugadores.get(turnoId);
    }

    public void addMensajes(int cuantos){
        mensajes += cuantos;
    }

    public long getPartida() {
        return partida;
    }

    public void setPartida(long partida) {
        this.partida = partida;
    }

    public List<String> getJugadores() {
        return jugadores;
    }

    public void setJugadores(List<String> jugadores) {
        this.jugadores = jugadores;
    }

    public boolean isTurno() {
        return turno;
    }

    public void setTurno(boolean turno) {
        this.turno = turno;
    }

    public boolean isFin() {
        return fin;
    }

    public void setFin(boolean fin) {
        this.fin = fin;
    }

    public long getTiempo() {
        return tiempo;
    }

    public void setTiempo(long tiempo) {
        this.tiempo = tiempo;
    }

    public int getMensajes() {
        return mensajes;
    }

    public void setMensajes(int mensajes) {
        this.mensajes = mensajes;
    }
}
