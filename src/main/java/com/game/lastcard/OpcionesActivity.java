/*
 * Settings screen built from R.xml.opciones. The ringtone and vibrate entries for messages, turns
 * and events are enabled only while that group's checkbox is checked, and the message-sound entry
 * follows the general sound checkbox. For each pair, onStart first sets the enabled state to match
 * the current value. It then attaches a click listener that applies the same rule again on every
 * click.
 */
package com.game.lastcard;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.game.lastcard.gui.holder.OpcionesHolder;

public class OpcionesActivity extends PreferenceActivity {
    private OpcionesHolder h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.opciones);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Created in onStart, so the holder and every listener below are rebuilt each time the
        // screen starts.
        h = new OpcionesHolder(this);

        h.getRing_msg().setEnabled(h.getChk_msg().isChecked());
        h.getChk_msg_vibrar().setEnabled(h.getChk_msg().isChecked());
        h.getChk_msg().setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference paramPreference) {
                h.getRing_msg().setEnabled(h.getChk_msg().isChecked());
                h.getChk_msg_vibrar().setEnabled(h.getChk_msg().isChecked());
                // Returning false reports the click as not handled, so the preference's own click
                // handling is not cut short.
                return false;
            }
        });

        h.getRing_turno().setEnabled(h.getChk_turno().isChecked());
        h.getChk_turno_vibrar().setEnabled(h.getChk_turno().isChecked());
        h.getChk_turno().setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference paramPreference) {
                h.getRing_turno().setEnabled(h.getChk_turno().isChecked());
                h.getChk_turno_vibrar().setEnabled(h.getChk_turno().isChecked());
                return false;
            }
        });

        h.getRing_eventos().setEnabled(h.getChk_eventos().isChecked());
        h.getChk_eventos_vibrar().setEnabled(h.getChk_eventos().isChecked());
        h.getChk_eventos().setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference paramPreference) {
                h.getRing_eventos().setEnabled(h.getChk_eventos().isChecked());
                h.getChk_eventos_vibrar().setEnabled(h.getChk_eventos().isChecked());
                return false;
            }
        });

        // Sonido para los mensajes
        h.getChk_sonido_msg().setEnabled(h.getChk_sonido().isChecked());
        // Same rule as the groups above, but this checkbox controls only the message-sound entry.
        h.getChk_sonido().setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                h.getChk_sonido_msg().setEnabled(h.getChk_sonido().isChecked());

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
