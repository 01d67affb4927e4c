/*
 * Keeps a count of pending messages plus the ids of games with pending turn events and other
 * events, stored as one JSON string under the "notificacion" key in default shared preferences.
 * Callers load it with get, change it with reset or the add methods, and must call guardar for the
 * changes to be stored.
 */
package com.game.lastcard.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Notificaciones
 * guarda el numero de las notificaciones pendientes
 * y los id's de la partidas con notificaciones pendientes
 */
public class Notificacion {
    /**
     * Mensajes pendientes
     */
    private int mensajesPendientes;
    /**
     * Eventos de turno pendientes
     */
    private List<Long> eventoTurno;
    /**
     * Otras notificaciones pendientes
     */
    private List<Long> evento;

    /**
     * Both lists start empty so the add methods and counts work on a fresh instance.
     */
    public Notificacion(){
        eventoTurno = new ArrayList<Long>();
        evento = new ArrayList<Long>();
    }

    public static Notificacion get(Context contexto){
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(contexto.getApplicationContext());
        String not = prefs.getString("notificacion","");
        // A missing or empty value gives a fresh instance; otherwise Gson rebuilds the stored
        // object from JSON.
        if(!"".equals(not)){
            return Utils.getGson().fromJson(not,Notificacion.class);
        }else{
            return new Notificacion();
        }
    }

    public void guardar(Context contexto){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contexto.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notificacion",Utils.getGson().toJson(this));
        // commit writes synchronously, so the stored JSON is current once guardar returns.
        editor.commit();
    }

    public void reset(){
        mensajesPendientes = 0;
        eventoTurno.clear();
        evento.clear();
    }

    public int addMensajesPendientes(int cuantos){
        mensajesPendientes += cuantos;
        return mensajesPendientes;
    }

    /**
     * Each id is kept once, so getEventosTurno counts distinct games: adding 5, 5 and 7 gives 2.
     */
    public void addEventoTurno(long partida){
        if(!eventoTurno.contains(partida)){
            eventoTurno.add(partida);
        }
    }

    public int getEventosTurno(){
        return eventoTurno.size();
    }

    public void addEvento(long partida){
        if(!evento.contains(partida)){
            evento.add(partida);
        }
    }

    public int getEventos(){
        return evento.size();
    }

}
