/*
 * Logs the user in against the server and prepares the session. On OK it adopts the server's user
 * code and saves the credentials when they differ from the stored user, wiping the previous user's
 * data if the name changed. Only when the server's version matches the app's does it initialise
 * Usuario and load games from the local store and the server; then it brings the push registration
 * up to date. onPostExecute turns the response code into onLogin, an update prompt or an alert,
 * and shows the login form again when it does not call onLogin. A connection timeout becomes a
 * built CONNECTION_TIMEOUT response, and other exceptions leave whatever res held.
 */
package com.game.lastcard.tareas;

import android.os.AsyncTask;

import com.bd.BD;
import com.c2dm.C2DMessaging;
import com.game.lastcard.LoginActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.PartidaInfoJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.RespuestaPartidaInfoJSON;
import com.game.lastcard.ws.json.UsuarioJSON;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class TareaLogin extends AsyncTask<Usuario, UsuarioJSON, UsuarioJSON> {

    // ---------------------- Atributos-----------------------
    private LoginActivity act;

    // -------------------- Constructores---------------------
    public TareaLogin(LoginActivity act) {
        this.act = act;
    }

    @Override
    protected UsuarioJSON doInBackground(Usuario... params) {
        Usuario u = params[0];
        UsuarioJSON res = null;
        try {
            res = WS.Usuarios.login(u.getUsuario(), u.getPassword());
            if (res.getCod() == Respuestas.OK) {
                // The user stored locally, which is compared with the one just typed.
                Usuario uBD = Usuario.getBD();
                // The server's user code is adopted, whoever was stored before.
                u.setCod(res.getUsuario());
                // Saved when the name differs, the password differs or the stored code is -1; the
                // same name and password with a stored code of 42 save nothing.
                if (!u.getUsuario().equals(uBD.getUsuario()) || !u.getPassword().equals(uBD.getPassword()) || uBD.getCod() == -1) {
                    // Another user's games go with it, as on registering.
                    if (!u.getUsuario().equals(uBD.getUsuario())) {
                        TareaRegistrar.borrarDatos();
                    }
                    u.guardar();
                }
                // With a version mismatch nothing is loaded, and onPostExecute shows the update
                // prompt instead of calling onLogin.
                if (res.getVersion() == Constantes.VERSION) {
                    Usuario.init();
                    cargarPartidas(res.getTiempoInicio(), u);
                }
                // Without a registration id the device registers; with one that differs from the
                // key in the response the id is sent to the server; when they are equal nothing is
                // sent.
                String key = C2DMessaging.getRegistrationId(act);
                if (key == null || "".equals(key)) {
                    C2DMessaging.register(act, "sender@mail.example");
                } else if (!key.equals(res.getKey())) {
                    WS.C2DM.registrar(key);
                }
            }
        } catch (ConnectTimeoutException e) {
            // A built response lets onPostExecute show the server error alert instead of the
            // unknown error.
            res = new UsuarioJSON();
            res.setCod(Respuestas.CONNECTION_TIMEOUT);
        } catch (Exception e) {
            // res keeps what it held: null if the login call itself threw, otherwise the server's
            // response, which onPostExecute handles by its code.
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(UsuarioJSON r) {
        if (r != null && r.getCod() == Respuestas.OK) { // OK logueado
            if (r.getVersion() == Constantes.VERSION) {
                act.onLogin();
            } else {
                Utils.mostrarAlertMarket(act, act.getString(R.string.actualizarApp), "com.game.lastcard");
                act.mostrarAllLogin();
            }
        } else if (r != null && r.getCod() == Respuestas.ERR_NO_EXISTE_USUARIO) { // Usuario no existe
            Utils.mostrarAlert(act, act.getString(R.string.noExiste));
            act.mostrarAllLogin();
        } else if (r != null && r.getCod() == Respuestas.ERR_PASSWORD_INCORRECTO) { // Pass incorrecto
            Utils.mostrarAlert(act, act.getString(R.string.noPass));
            act.mostrarAllLogin();
        } else if (r != null && r.getCod() == Respuestas.CONNECTION_TIMEOUT) { // Error en servidor
            Utils.mostrarAlert(act, act.getString(R.string.servidorError));
            act.mostrarAllLogin();
        } else { // Error desconocido
            Utils.mostrarAlert(act, act.getString(R.string.errorDesconocido));
            act.mostrarAllLogin();
        }
    }

    /**
     * Parses every stored game into memory and asks for fresh info on the unfinished ones,
     * starting from the time the server sent; for beta users it also loads the server's started
     * games.
     */
    private void cargarPartidas(long tiempo, Usuario u) throws Exception {
        List<Partida> partidas = BD.get().getAll(Partida.class);
        List<PartidaJSON> pJSON = new ArrayList<PartidaJSON>(partidas.size());
        List<PartidaInfoJSON> pInfo = new ArrayList<PartidaInfoJSON>(partidas.size());
        for (Partida partida : partidas) {
            // The stored text is turned back into JSON by replacing every single quote with a
            // double quote before parsing.
            PartidaJSON p = Utils.getGson().fromJson(partida.valor.replaceAll("'", "\""), PartidaJSON.class);
            pJSON.add(p);
            if (!p.isFinalizada()) {
                pInfo.add(new PartidaInfoJSON(p));
            }
        }
        PartidasService.cargar(pJSON);
        // Info is requested only when at least one stored game is unfinished.
        if (pInfo.size() > 0) {
            PartidasService.getPartidasInfo(pInfo, tiempo);
        }
        if (Parametros.isBeta()) {
            RespuestaPartidaInfoJSON res = WS.Partidas.iniciadas(u.getCod());
            // A null or empty list from the server loads nothing more.
            if (res.getPartidas() != null && res.getPartidas().size() > 0) {
                PartidasService.cargar(res.getPartidas());
            }
        }
    }
}
