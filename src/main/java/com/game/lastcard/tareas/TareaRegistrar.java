/*
 * Registers a new account and, on success, stores the user with the server's code and wipes any
 * previous user's local games, messages and temporary games. When the server version matches,
 * onPostExecute saves the typed password through Parametros and starts TareaLogin with the new
 * user. Otherwise it restores the password field, shows the login form and prompts for an update.
 * Failures also restore the field and show the form, with an alert chosen by the response code;
 * timeouts become CONNECTION_TIMEOUT as in TareaLogin.
 */
package com.game.lastcard.tareas;

import android.os.AsyncTask;

import com.bd.BD;
import com.game.lastcard.LoginActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.dao.PartidaTmp;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.UsuarioJSON;
import com.utils.Utils;

import org.apache.http.conn.ConnectTimeoutException;

public class TareaRegistrar extends AsyncTask<Usuario, UsuarioJSON, UsuarioJSON> {

	// ---------------------- Atributos-----------------------
	private LoginActivity act;

	// -------------------- Constructores---------------------
	public TareaRegistrar(LoginActivity act) {
		this.act = act;
	}

	@Override
	protected UsuarioJSON doInBackground(Usuario... params) {
		Usuario u = params[0];
		UsuarioJSON res = null;
		try {
			res = WS.Usuarios.registrar(u.getUsuario(), u.getPassword());
			if (res.getCod() == Respuestas.OK) {
                u.setCod(res.getUsuario());
                u.guardar();
                // The wipe runs after the new user is saved and affects only game, message and
                // temporary game data.
                borrarDatos();
			}
		} catch (ConnectTimeoutException e) {
            res = new UsuarioJSON();
			res.setCod(Respuestas.CONNECTION_TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Clears the games, messages and temporary games of the user stored before, locally and in
	 * memory.
	 */
	public static void borrarDatos() {
		BD.get().deleteAll(Partida.class);
		BD.get().deleteAll(Mensaje.class);
		BD.get().deleteAll(PartidaTmp.class);
		PartidasService.getPartidas().clear();
	}

	@Override
	protected void onPostExecute(UsuarioJSON r) {
		if (r != null && r.getCod() == Respuestas.OK) { // OK registrado
			if (r.getVersion() == Constantes.VERSION) {
				Usuario.init();
				// The typed password is stored before the login starts; the failure paths below
				// reset the field to the last stored value instead.
				Parametros.setKeyp(act.getH().getPass().getText().toString());
				// Login runs as a separate task started from the UI thread, using the user set up
				// by init.
				new TareaLogin(act).execute(Usuario.get());
			} else {
                act.getH().getPass().setText(Parametros.getKeyp());
                act.mostrarAllLogin();
				Utils.mostrarAlertMarket(act,
						act.getString(R.string.actualizarApp), "com.game.lastcard");
			}
		} else {
            // Every failure path restores the password field and shows the login form before the
            // alert.
            act.getH().getPass().setText(Parametros.getKeyp());
            act.mostrarAllLogin();
			if (r != null && r.getCod() == Respuestas.ERR_NO_EXISTE_USUARIO) {
				Utils.mostrarAlert(act, act.getString(R.string.noExiste));
			} else if (r != null && r.getCod() == Respuestas.ERR_PASSWORD_INCORRECTO) { // Pass incorrecto
				Utils.mostrarAlert(act, act.getString(R.string.noPass));
			} else if (r != null && r.getCod() == Respuestas.CONNECTION_TIMEOUT) { // Error en servidor
				Utils.mostrarAlert(act, act.getString(R.string.servidorError));
                act.mostrarAllLogin();
			} else { // Error desconocido
				Utils.mostrarAlert(act, act.getString(R.string.errorDesconocido));
			}
		}
	}
}
