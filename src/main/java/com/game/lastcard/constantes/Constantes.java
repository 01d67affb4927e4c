package com.game.lastcard.constantes;

/**
 * The rival ids are distinct negative values, with -4 left unused. Each CPU name below pairs with
 * an id above.
 */
public class Constantes {
    /**
     * Versión de la aplicación
     */
    public static final int VERSION = 1;
    /**
     * Numero máximo de jugadores
     */
    public static final int MAX_JUGADORES = 4;
    /**
     * Cartas iniciales
     */
    public static final int CARTAS = 7;
    /**
     * Últimas partidas por jugador o rival
     */
    public static final int ULTIMAS = 20;
    /**
     * ID Rival sin jugador
     */
    public static final int RIVAL_NO = -2;    
    /**
     * ID Rival aleatorio
     */
    public static final int RIVAL_ALEATORIO = -3;
    /**
     * ID Rival CPU
     */
    public static final int RIVAL_CPU = -1;
    /**
     * ID Rival CPU1
     */
    public static final int RIVAL_CPU1 = -5;
    /**
     * ID Rival CPU2
     */
    public static final int RIVAL_CPU2 = -6;
    /**
     * ID Rival CPU3
     */
    public static final int RIVAL_CPU3 = -7;
    /**
     * Aleatorio
     */
    public static final String ALEATORIO = "ALEATORIO";
    /**
     * Sin jugadores
     */
    public static final String SIN_JUGADOR = "";
    /**
     * Jugador aleatorio
     */
    public static final String ALEATORIO_ENG = "RANDOM";
    /**
     * Jugador CPU automatico
     */
    public static final String CPU = "CPU";

    /**
     * CPU1, CPU2 and CPU3 pair with RIVAL_CPU1, RIVAL_CPU2 and RIVAL_CPU3 (-5, -6, -7).
     */
    public static final String CPU1 = "CPU1";

    public static final String CPU2 = "CPU2";

    public static final String CPU3 = "CPU3";
}
