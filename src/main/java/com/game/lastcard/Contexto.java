/*
 * Static registry that holds at most one game, one game list and one messages activity.
 * Registering a new one finishes the instance it replaces, while the limpiar methods only drop the
 * reference. Notifications are created lazily once and then reset in place, while Opciones is
 * built fresh on every call.
 */
package com.game.lastcard;

import android.content.Context;

import com.game.lastcard.bean.Notificacion;
import com.game.lastcard.bean.Opciones;

public class Contexto {

    private static Notificacion notificaciones;
    private static PartidasActivity partidas;

    private static JuegoActivity juego;

    private static MensajesActivity mensajes;

    /**
     * Finishing the old screen before replacing it keeps a single registered JuegoActivity.
     */
    public static void setJuego(JuegoActivity j){
        if(juego != null){
            juego.finish();
        }
        juego = j;
    }

    public static void setPartidas(PartidasActivity p){
        if(partidas != null){
            partidas.finish();
        }
        partidas = p;
    }

    public static void setMensajes(MensajesActivity m){
        if(mensajes != null){
            mensajes.finish();
        }
        mensajes = m;
    }

    public static PartidasActivity getPartidas(){
        return partidas;
    }

    public static JuegoActivity getJuego(){
        return juego;
    }

    public static MensajesActivity getMensajes(){
        return mensajes;
    }

    public static void limpiarPartidas(){
        partidas = null;
    }

    public static void limpiarJuego(){
        juego = null;
    }

    public static void limpiarMensajes(){
        mensajes = null;
    }

    public static Opciones getOpciones(Context context){
        return new Opciones(context);
    }

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * argument is passed.
     */
    public static Notificacion getNotificaciones(Context a){
        if(notificaciones == null){
            notificaciones = Notificacion.get(a);
        }
        return notificaciones;
    }

    public static void resetNotificaciones(){
        if(notificaciones != null){
            notificaciones.reset();
        }
    }
}
