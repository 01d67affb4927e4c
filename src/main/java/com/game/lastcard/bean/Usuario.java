/*
 * Holds the logged-in user's name, password and code in a static instance loaded from stored
 * parameters. get loads it on first use, init reloads it, and guardar writes the three fields back
 * as separate parameter rows.
 */
package com.game.lastcard.bean;

import com.bd.Parametro;
import com.game.lastcard.dao.Parametros;

public class Usuario {
    /**
     * Instancia
     */
    private static Usuario me;
    /**
     * Usuario
     */
    private String usuario;
    /**
     * Password
     */
    private String password;
    /**
     * Código del usuario
     */
    private long cod = -1;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getCod() {
        return cod;
    }

    public void setCod(long cod) {
        this.cod = cod;
    }

    public static Usuario get() {
        if(me == null){
            me = getBD();
        }
        return me;
    }
    
    public static Usuario getBD(){
        return Parametros.getUsuario();        
    }

    public static void init() {        
        // Unlike get, replaces any cached instance, picking up stored changes made since the first
        // load.
        me = getBD();
    }

    public void guardar() {
        Parametro parametro;
        //Usuario
        parametro = Parametro.getById(Parametros.USUARIO);
        parametro.valor = usuario;
        parametro.update();
        //Password
        parametro = Parametro.getById(Parametros.PASSWORD);
        parametro.valor = password;
        parametro.update();
        //Cod
        parametro = Parametro.getById(Parametros.COD_USUARIO);
        // The code is stored as text; an unset code writes "-1".
        parametro.valor = String.valueOf(cod);
        parametro.update();
    }

}
