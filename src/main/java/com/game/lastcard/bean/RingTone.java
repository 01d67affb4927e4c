package com.game.lastcard.bean;

import android.content.Context;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.util.AttributeSet;

/**
 * Tonos
 */
public class RingTone extends RingtonePreference {

    private String tono;

    public RingTone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RingTone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingTone(Context context) {
        super(context);
    }

    public String getTono() {
        return tono;
    }

    public void setTono(String tono) {
        this.tono = tono;
    }

    /**
     * Keeps the chosen tone as text before the parent stores it, so getTono returns the latest
     * choice. Silent comes as null and is kept as "", as the parent stores it.
     */
    @Override
    protected void onSaveRingtone(Uri ringtoneUri) {
        tono = ringtoneUri != null ? ringtoneUri.toString() : "";
        super.onSaveRingtone(ringtoneUri);
    }
}
