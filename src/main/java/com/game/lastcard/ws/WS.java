/*
 * Adds a login check that sends the stored user's credentials and reports whether the reply code
 * is OK.
 */
package com.game.lastcard.ws;

import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Respuestas;

public class WS extends WSAuto {

    public static boolean login() throws Exception {
        Usuario usuario = Usuario.get();
        return Usuarios.login(usuario.getUsuario(), usuario.getPassword()).getCod() == Respuestas.OK;
    }
}
