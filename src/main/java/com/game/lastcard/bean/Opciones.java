/*
 * Reads the user's display, sound and notification settings from default shared preferences into a
 * snapshot when constructed. Each notification kind (messages, turn, other events) has an on/off
 * flag, a vibrate flag and a tone URI string. The instance setters change only this object, never
 * the stored preferences; setSonido is the only method here that writes, and it does not update
 * existing instances.
 */
package com.game.lastcard.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class Opciones {
    /**
     * Si la app esta en full screen
     */
    private boolean fullScreen;

    /**
     * Sonido de la aplicacion
     */
    private boolean sonido;

    /**
     * Notificaciones de mensajes
     */
    private boolean notMsg;
    /**
     * Vibrate flag and tone for message notifications; the tone falls back to the system default
     * notification URI when its key is unset.
     */
    private boolean notMsgVibrar;
    private String notMsgTono;
    /**
     * Notificaciones de turno de partida
     */
    private boolean notTurno;
    private boolean notTurnoVibrar;
    private String notTurnoTono;
    /**
     * Otras notificaciones
     */
    private boolean notEventos;
    private boolean notEventosVibrar;
    private String notEventosTono;
    /**
     * Read from "chk_sound_msg"; every boolean here reads true when its key is missing.
     */
    private boolean msgTono;

    public Opciones(Context contexto){
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(contexto.getApplicationContext());
        // Each key name must match the one used wherever these preferences are written, or the
        // default is read instead.
        fullScreen = prefs.getBoolean("chk_full",true);
        sonido = prefs.getBoolean("chk_sound",true);
        notMsg = prefs.getBoolean("chk_msg",true);
        notMsgVibrar = prefs.getBoolean("chk_msg_vibrar",true);
        notMsgTono = prefs.getString("ring_msg",Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        notTurno = prefs.getBoolean("chk_turno",true);
        notTurnoVibrar = prefs.getBoolean("chk_turno_vibrar",true);
        notTurnoTono = prefs.getString("ring_turno",Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        notEventos = prefs.getBoolean("chk_eventos",true);
        notEventosVibrar = prefs.getBoolean("chk_eventos_vibrar",true);
        notEventosTono = prefs.getString("ring_eventos",Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        msgTono = prefs.getBoolean("chk_sound_msg",true);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isNotMsg() {
        return notMsg;
    }

    public void setNotMsg(boolean notMsg) {
        this.notMsg = notMsg;
    }

    public boolean isNotMsgVibrar() {
        return notMsgVibrar;
    }

    public void setNotMsgVibrar(boolean notMsgVibrar) {
        this.notMsgVibrar = notMsgVibrar;
    }

    public String getNotMsgTono() {
        return notMsgTono;
    }

    public void setNotMsgTono(String notMsgTono) {
        this.notMsgTono = notMsgTono;
    }

    public boolean isNotTurno() {
        return notTurno;
    }

    public boolean isNotTurnoVibrar() {
        return notTurnoVibrar;
    }

    public String getNotTurnoTono() {
        return notTurnoTono;
    }

    public boolean isNotEventos() {
        return notEventos;
    }

    public boolean isNotEventosVibrar() {
        return notEventosVibrar;
    }

    public String getNotEventosTono() {
        return notEventosTono;
    }

    public boolean isSonido() {
        return sonido;
    }

    /**
     * Writes straight to preferences with commit rather than to the field, so isSonido on an
     * existing instance keeps the old value until a new Opciones is built.
     */
    public static void setSonido(Context contexto,boolean s) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contexto.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("chk_sound",s);
        editor.commit();
    }

    public boolean isMsgTono() {
        return msgTono;
    }
}
