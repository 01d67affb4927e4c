/*
 * Gathers the login screen's widgets from an Activity rather than from a view, so it can only be
 * built after the activity's content view is set; before that, every lookup returns null. Getters
 * hand out the two text inputs, two buttons, the logo, the progress bar and the layout. The four
 * setters only replace the cached reference and leave the screen itself unchanged.
 */
package com.game.lastcard.gui.holder;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.game.lastcard.R;

public class LoginHolder {
    private EditText usuario;
    private EditText pass;
    private Button crear;
    private Button login;
    private ImageView logo;
    private ProgressBar progreso;
    private LinearLayout layout;
    
    /**
     * Each field keeps whatever findViewById returned at construction time, so a later
     * setContentView does not refresh it.
     */
    public LoginHolder(Activity a) {
        usuario = (EditText) a.findViewById(R.id.txtUsr);
        pass = (EditText) a.findViewById(R.id.txtPass);
        crear = (Button) a.findViewById(R.id.btnCrear);
        login = (Button) a.findViewById(R.id.btnLogin);
        logo = (ImageView) a.findViewById(R.id.imgLogo);
        progreso = (ProgressBar) a.findViewById(R.id.progreso);
        layout = (LinearLayout) a.findViewById(R.id.lytLogin);
    }

    public EditText getUsuario() {
        return usuario;
    }

    public void setUsuario(EditText usuario) {
        this.usuario = usuario;
    }

    public EditText getPass() {
        return pass;
    }

    public void setPass(EditText pass) {
        this.pass = pass;
    }

    public Button getCrear() {
        return crear;
    }

    public void setCrear(Button crear) {
        this.crear = crear;
    }

    public Button getLogin() {
        return login;
    }

    public void setLogin(Button login) {
        this.login = login;
    }

    public ImageView getLogo() {
        return logo;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public ProgressBar getProgreso() {
        return progreso;
    }
}
