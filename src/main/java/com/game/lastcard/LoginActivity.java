/*
 * Login screen. It opens the local database if needed, clears notifications and prepares the user.
 * When a user code above -1 is known, it fills the form and logs in at once; otherwise it shows
 * the form. login and registrar validate both fields, hash the password with MD5, lock the form
 * and show progress before starting TareaLogin or TareaRegistrar. mostrarAllLogin unlocks the form
 * again. onLogin opens the game list and forwards any message or turn id from the launching
 * intent.
 */
package com.game.lastcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bd.BD;
import com.bugsense.trace.BugSenseHandler;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.LastCardBD;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.gui.holder.LoginHolder;
import com.game.lastcard.service.NotificacionService;
import com.game.lastcard.tareas.TareaLogin;
import com.game.lastcard.tareas.TareaRegistrar;
import com.utils.Utils;

public class LoginActivity extends Activity {
	private LoginHolder loginHolder;

	/**
	 * Ids taken from the launching intent; each stays 0 when absent.
	 */
	private long mensaje;
	private long turno;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);	

		 BugSenseHandler.setup(this, "YOUR_BUGSENSE_API_KEY");
		 
		// LastCardBD is built only when BD.get() has no instance yet.
		if(BD.get()==null)
			new LastCardBD(getApplicationContext());
		
		Contexto.getNotificaciones(getApplicationContext()).reset();

		loginHolder = new LoginHolder(this);
		
		Usuario.init();

		// Borramos las notificaciones que pudieran quedar de sesiones anteriores
		NotificacionService.borrarNotificaciones(this);
		
		// Only one extra is read: if both are present, mensaje is taken and turno stays 0.
		if(getIntent().hasExtra("mensaje")){
			mensaje = getIntent().getExtras().getLong("mensaje");
		}else if(getIntent().hasExtra("turno")){
			turno = getIntent().getExtras().getLong("turno");
		}
		
		
		// A code above -1 means a user is already known, so the fields are filled and login starts
		// without input.
		if(Usuario.get().getCod() > -1){
			loginHolder.getUsuario().setText(Usuario.get().getUsuario());
			loginHolder.getPass().setText(Parametros.getKeyp());
			new TareaLogin(LoginActivity.this).execute(Usuario.get());
		}else{
			loginHolder.getLayout().setVisibility(View.VISIBLE);
			loginHolder.getProgreso().setVisibility(View.GONE);
			loginHolder.getLogo().setVisibility(View.GONE);
		}

		loginHolder.getUsuario().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Any key in the user field clears the password. Returning false lets the field
				// still handle the key.
				loginHolder.getPass().setText("");
				return false;
			}
		});

		loginHolder.getCrear().setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				registrar();
			}
		});

		loginHolder.getLogin().setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				login();
			}
		});

	}

	public void login() {
		String usuario = loginHolder.getUsuario().getText().toString();
		String pass = loginHolder.getPass().getText().toString();

		if (!Utils.validar(usuario)) {
			Utils.mostrarAlert(LoginActivity.this,
					getString(R.string.formatoUsu));
		} else if (!Utils.validar(pass)) {
			Utils.mostrarAlert(LoginActivity.this,
					getString(R.string.formatoPass));
		} else {
			// The typed password is kept in Parametros so onCreate and mostrarAllLogin can refill
			// the field later.
			Parametros.setKeyp(pass);
			
			Usuario user = new Usuario();
			user.setUsuario(usuario);
			// The user object carries only the MD5 hash of the password.
			user.setPassword(Utils.getMD5(pass));

			// Disabling the inputs and buttons while the task runs blocks a second submission.
			loginHolder.getUsuario().setEnabled(false);
			loginHolder.getPass().setEnabled(false);
			loginHolder.getLogin().setEnabled(false);
			loginHolder.getCrear().setEnabled(false);
			loginHolder.getLayout().setVisibility(View.GONE);
			loginHolder.getProgreso().setVisibility(View.VISIBLE);
			loginHolder.getLogo().setVisibility(View.VISIBLE);

			new TareaLogin(LoginActivity.this).execute(user);
		}

	}

	public void registrar() {
		String usuario = loginHolder.getUsuario().getText().toString();
		String pass = loginHolder.getPass().getText().toString();

		if (!Utils.validar(usuario)) {
			Utils.mostrarAlert(LoginActivity.this,
					getString(R.string.formatoUsu));
		} else if (!Utils.validar(pass)) {
			Utils.mostrarAlert(LoginActivity.this,
					getString(R.string.formatoPass));
		} else {			
			// Unlike login, registration does not store the typed password in Parametros.
			Usuario user = new Usuario();
			user.setUsuario(usuario);
			user.setPassword(Utils.getMD5(pass));

			loginHolder.getUsuario().setEnabled(false);
			loginHolder.getPass().setEnabled(false);
			loginHolder.getLogin().setEnabled(false);
			loginHolder.getCrear().setEnabled(false);
			loginHolder.getLayout().setVisibility(View.GONE);
			loginHolder.getProgreso().setVisibility(View.VISIBLE);
			loginHolder.getLogo().setVisibility(View.VISIBLE);

			new TareaRegistrar(LoginActivity.this).execute(user);
		}
	}

	public void onLogin() {
		Intent i = new Intent(LoginActivity.this, PartidasActivity.class);
			
		// Only positive ids are forwarded to PartidasActivity.
		if(mensaje> 0){
			i.putExtra("mensaje", mensaje);			
		}
		
		if(turno> 0){
			i.putExtra("turno", turno);			
		}
		
		startActivity(i);
		// Finishing keeps the login screen out of the back stack.
		finish();
	}

	public LoginHolder getH() {
		return loginHolder;
	}

	/**
	 * Reverses the locking done by login and registrar, and refills the saved password.
	 */
	public void mostrarAllLogin(){
		loginHolder.getPass().setText(Parametros.getKeyp());
		
		loginHolder.getUsuario().setEnabled(true);
		loginHolder.getPass().setEnabled(true);
		loginHolder.getLogin().setEnabled(true);
		loginHolder.getCrear().setEnabled(true);
		loginHolder.getLayout().setVisibility(View.VISIBLE);
		loginHolder.getProgreso().setVisibility(View.GONE);
		loginHolder.getLogo().setVisibility(View.GONE);
		
	}
}
