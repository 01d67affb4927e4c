/*
 * Fetches a settings screen's preference objects by their string keys and keeps them for the
 * screen's code. Three groups, msg, turno and eventos, each pair a RingTone preference with an
 * on/off box and a vibrate box. Three further boxes stand alone. The keys here must match those in
 * the preference hierarchy the activity loaded, or the lookup yields null.
 */
package com.game.lastcard.gui.holder;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.game.lastcard.bean.RingTone;

public class OpcionesHolder {
    private RingTone ring_msg;
    private CheckBoxPreference chk_msg;
    private CheckBoxPreference chk_msg_vibrar;
    
    private RingTone ring_turno;
    private CheckBoxPreference chk_turno;
    private CheckBoxPreference chk_turno_vibrar;
    
    private RingTone ring_eventos;
    private CheckBoxPreference chk_eventos;
    private CheckBoxPreference chk_eventos_vibrar;
    
    private CheckBoxPreference chk_fullScreen;
    
    private CheckBoxPreference chk_sonido;
    
    private CheckBoxPreference chk_sonido_msg;
    
    /**
     * findPreference only finds preferences already added to the activity, so this constructor
     * must run after they are loaded. A key absent from the hierarchy leaves its field null, and a
     * key bound to a preference of another type fails the cast with a ClassCastException.
     */
    public OpcionesHolder(PreferenceActivity a){
        ring_msg = (RingTone)a.findPreference("ring_msg");
        chk_msg = (CheckBoxPreference) a.findPreference("chk_msg");
        chk_msg_vibrar = (CheckBoxPreference) a.findPreference("chk_msg_vibrar");
        
        ring_turno = (RingTone)a.findPreference("ring_turno");
        chk_turno = (CheckBoxPreference) a.findPreference("chk_turno");
        chk_turno_vibrar = (CheckBoxPreference) a.findPreference("chk_turno_vibrar");
        
        ring_eventos = (RingTone) a.findPreference("ring_eventos");
        chk_eventos = (CheckBoxPreference) a.findPreference("chk_eventos");
        chk_eventos_vibrar = (CheckBoxPreference) a.findPreference("chk_eventos_vibrar");
        
        // These three field names differ from their keys: chk_fullScreen reads "chk_full",
        // chk_sonido reads "chk_sound" and chk_sonido_msg reads "chk_sound_msg", so a rename on
        // either side must keep the key string unchanged.
        chk_fullScreen = (CheckBoxPreference) a.findPreference("chk_full");
        chk_sonido = (CheckBoxPreference) a.findPreference("chk_sound");
        chk_sonido_msg = (CheckBoxPreference) a.findPreference("chk_sound_msg");
    }

    public RingTone getRing_msg() {
        return ring_msg;
    }

    public CheckBoxPreference getChk_msg() {
        return chk_msg;
    }

    public CheckBoxPreference getChk_msg_vibrar() {
        return chk_msg_vibrar;
    }

    public CheckBoxPreference getChk_fullScreen() {
        return chk_fullScreen;
    }

    public RingTone getRing_turno() {
        return ring_turno;
    }

    public CheckBoxPreference getChk_turno() {
        return chk_turno;
    }

    public CheckBoxPreference getChk_turno_vibrar() {
        return chk_turno_vibrar;
    }

    public RingTone getRing_eventos() {
        return ring_eventos;
    }

    public CheckBoxPreference getChk_eventos() {
        return chk_eventos;
    }

    public CheckBoxPreference getChk_eventos_vibrar() {
        return chk_eventos_vibrar;
    }

    public CheckBoxPreference getChk_sonido() {
        return chk_sonido;
    }

    public CheckBoxPreference getChk_sonido_msg() {
        return chk_sonido_msg;
    }
}
