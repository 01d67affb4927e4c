package com.game.lastcard.constantes;

/**
 * Respuestas de la API
 */
public class Respuestas {
    /**
     * 0 means success. 1 to 9 cover account, session and unknown errors. 10 to 18 are game states,
     * and 19 is a connection timeout. Each value is distinct.
     */
    public static final int OK = 0;
    public static final int ERR_NO_REGISTRAR = 1;
    public static final int ERR_EXISTE_USUARIO = 2;
    public static final int ERR_PASSWORD_INCORRECTO = 3;
    public static final int ERR_NO_EXISTE_USUARIO = 4;
    public static final int ERR_CADUCA_SESION = 5;
    public static final int ERR_NO_EXISTE_PARTIDO = 6;
    public static final int ERR_NO_EXISTE_VALORACION = 7;
    public static final int ERR_NO_EXISTE_JORNADA = 8;
    public static final int ERR_DESCONOCIDO = 9;
    /**
     * The game-state answers start here at 10. Keep new codes from clashing with existing ones.
     */
    public static final int PARTIDA_LISTA = 10;
    //Partida no lista
    public static final int PARTIDA_NO_LISTA = 11;
    //No existe partida
    public static final int PARTIDA_NO_EXISTE = 12;
    //Partida ya existe
    public static final int PARTIDA_YA_EXISTE = 13;
    //No es tu turno
    public static final int PARTIDA_NO_ES_TU_TURNO = 14;
    //Partida anulada
    public static final int PARTIDA_HACKER = 15;
    //Partida nulo, error tiempo
    public static final int PARTIDA_TIEMPO_ERR = 16;
    //Partida finalizada
    public static final int PARTIDA_FINALIZADA = 17;
    //Requiere aleatorio
    public static final int NO_ALEATORIO = 18;
    /**
     * Tiempo agotado de conexión
     */
    public static final int CONNECTION_TIMEOUT = 19;

    /**
     * Falta por añadir usuarios a la partida
     */
    public static final int PARTIDA_VAL_USUARIOS = -1;

}
