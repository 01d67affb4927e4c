/*
 * Static helpers that answer questions about the players of a game snapshot: names, the local
 * user's own entry, turn, order, winner and who left. Most methods scan the player list linearly
 * and compare ids, with the local user identified by Usuario.get().getCod(). Names come from the
 * local Jugador table first and fall back to the web service, storing what it returns. Turn order
 * is a chain in which each player's next field holds the id of the player after them.
 */
package com.game.lastcard.helper;

import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.game.lastcard.ws.json.UsuarioJSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JugadorHelper {
    /**
     * Returns the stored login if the local table has it. Otherwise it asks the web service and
     * stores an OK answer locally, so later calls skip the network. It returns "??" when the user
     * does not exist, an empty string for any other response code, and keeps "??" if the call
     * throws.
     */
    public static String getNombre(long id){
        //Primero busco en la BD
        Jugador j = Jugador.getById(id);
        String login = "??";
        if (j != null){
            login = j.login;
        } else {
            //Lo busco en el servidor
            try {
                UsuarioJSON u = WS.Usuarios.getById(id);
                if (u.getCod() == Respuestas.OK) {
                    j = Jugador.guardarFromJSON(u, u.getDesc());
                    login = j.login;
                } else if (u.getCod() == Respuestas.ERR_NO_EXISTE_USUARIO){
                    login = "??";
                } else {
                    login = "";
                }
            } catch (Exception e) {
                //Hubo un error
            }
        }
        return login;
    }

    public static List<String> getNombres(PartidaJSON p){
        //Verifico si tengo logins
        List<String> res = new ArrayList<>(p.getJugadores().size());
        for (int i=0; i<p.getJugadores().size(); i++){
            JugadorJSON jugador = p.getJugadores().get(i);
            Jugador j = Jugador.getById(jugador.getId());
            String nombre = "";
            if (j != null){
                //Ya lo tengo en la BD
                nombre = j.login;
            } else {
                nombre = getNombre(jugador.getId());
            }
            res.add(nombre);
        }
        return res;
    }

    public static JugadorJSON getMio(PartidaJSON p){
        // Returns null when the local user is not among the game's players.
        long cod = Usuario.get().getCod();
        for (JugadorJSON j : p.getJugadores()){
            if (j.getId() == cod)
                return j;
        }
        return null;
    }

    public static boolean inPartida(long jugador, PartidaJSON p){
        for (JugadorJSON j : p.getJugadores()){
            if (jugador == j.getId())
                return true;
        }

        return false;
    }

    public static boolean isMiTurno(PartidaJSON p) {
        //Verifico que el id de usuario sea el mismo al del jugador en su turno
        return p.getTurno().getId() == Usuario.get().getCod();
    }

    /**
     * A card counts as new when its movimientos stamp equals the game's current move count. With
     * the count at 5, a card stamped 5 is returned and one stamped 4 is not. A count of 0, or a
     * game without the local user, gives an empty list.
     */
    public static List<CartaJSON> getNuevas(PartidaJSON p, PartidaJSON pOld) {
        List<CartaJSON> res = new ArrayList<>();
        if (p.getMovimientos() > 0){
            JugadorJSON j = getMio(p);

            if (j != null){
                //Recorro las cartas nuevas
                for (CartaJSON c : j.getCartas()){
                    if (c.getMovimientos() == p.getMovimientos()){
                        res.add(c);
                    }
                }

            }
        }
        return res;
    }

    public static boolean tieneAleatorios(List<JugadorJSON> jugadores) {
        for (JugadorJSON j : jugadores){
            if (j.getId() == Constantes.RIVAL_ALEATORIO){
                return true; //Se nos expone a un...ALEATORIO.
            }
        }
        return false;
    }

    public static boolean tieneAleatoriosLong(List<Long> jugadores) {
        for (Long j : jugadores){
            if (j == Constantes.RIVAL_ALEATORIO){
                return true; //Se nos expone a un...ALEATORIO.
            }
        }
        return false;
    }

    public static JugadorJSON getSiguiente(PartidaJSON p, JugadorJSON jugador) {
        for (JugadorJSON j : p.getJugadores()){
            // Follows the next link and returns the player whose id equals the given player's next
            // field, or null if no player matches.
            if (j.getId() == jugador.getNext()){
                return j;
            }
        }
        return null;
    }

    /**
     * Two steps along the next chain: the player after the next one.
     */
    public static JugadorJSON getSiguiente2(PartidaJSON p, JugadorJSON jugador) {
        JugadorJSON siguiente = getSiguiente(p, jugador);
        return getSiguiente(p, siguiente);
    }

    /**
     * Reverse link that finds the player whose next field holds the given id.
     */
    public static JugadorJSON getAnterior(PartidaJSON p, long jugador) {
        for (JugadorJSON j : p.getJugadores()){
            if (j.getNext() == jugador){
                return j;
            }
        }
        return null;
    }

    /**
     * Position in the player list, or -1 when the id is absent.
     */
    public static int getIndex(PartidaJSON p, long id){
        for (int i=0; i<p.getJugadores().size(); i++){
            if (p.getJugadores().get(i).getId() == id)
                return i;
        }
        return -1;
    }

    public static int getIndexTurno(PartidaJSON p) {
        return getIndex(p, p.getTurno().getId());
    }

    public static int getIndexMio(PartidaJSON p) {
        return getIndex(p, Usuario.get().getCod());
    }

    public static boolean isGane(PartidaJSON p) {
        JugadorJSON yo = getMio(p);
        JugadorJSON ganador = getGanador(p);
        if (ganador != null && yo.getId() == ganador.getId())
            return true;

        return false;
    }

    /**
     * A game reduced to one player makes that player the winner. Otherwise the first player with
     * no cards left wins, and null means nobody has won yet.
     */
    public static JugadorJSON getGanador(PartidaJSON p) {
        if (p.getJugadores().size() == 1){
            return p.getJugadores().get(0);
        } else {
            //Verifico quién es el ganador
            for (JugadorJSON j : p.getJugadores()){
                if (j.getCartas().size() == 0)
                    return j;
            }
        }
        return null;
    }

    public static JugadorJSON getById(long id, PartidaJSON p) {
        for (JugadorJSON j : p.getJugadores()){
            if (j.getId() == id)
                return j;
        }
        return null;
    }

    /**
     * Players in the old snapshot whose id is missing from the new one. For example, old players
     * 1, 2, 3 and new players 1, 3 give [2].
     */
    public static List<JugadorJSON> getExit(PartidaJSON p, PartidaJSON pOld) {
        List<JugadorJSON> res = new ArrayList<>();

        //Recorro los jugadores del viejo
        for (JugadorJSON j : pOld.getJugadores()){
            JugadorJSON enNuevo = null;
            //Verifico si está en el nuevo
            for (int i=0; i<p.getJugadores().size() && enNuevo == null; i++){
                JugadorJSON j_nuevo = p.getJugadores().get(i);
                if (j_nuevo.getId() == j.getId()){
                    enNuevo = j_nuevo;
                }
            }

            if (enNuevo == null)
                res.add(j);

        }


        return res;
    }

    public static boolean isCPU(long id) {
        // && binds tighter than ||, so this is true for ids from RIVAL_CPU3 up to RIVAL_CPU1
        // inclusive, or exactly RIVAL_CPU.
        return id <= Constantes.RIVAL_CPU1 && id >= Constantes.RIVAL_CPU3 || id == Constantes.RIVAL_CPU;
    }
}
