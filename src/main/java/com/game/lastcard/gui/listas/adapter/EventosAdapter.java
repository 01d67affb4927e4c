/*
 * Fills a sectioned event list in which header rows (Cabecera) mark the groups your turn, others
 * and finished, and Evento rows for games are inserted directly under their header. addPartida
 * picks the group from the game's turn holder and finished flag, drops any earlier row for that
 * game and adds a fresh one. addEventosMensajes updates unread-message counts, or creates rows for
 * games not yet listed. Tapping a row removes it from the events dialog and tells the game screen
 * to switch to that game. The headers must already be in the list, because rows can only be placed
 * beneath one.
 */
package com.game.lastcard.gui.listas.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.lastcard.R;
import com.game.lastcard.bean.Cabecera;
import com.game.lastcard.bean.Evento;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.gui.listas.holder.CabeceraHolder;
import com.game.lastcard.gui.listas.holder.EventoHolder;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Adaptador;
import com.gui.Holder;
import com.gui.Item;
import com.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventosAdapter extends Adaptador {
    /**
     * Group ids, matched against Cabecera.getId() both when choosing a header's icon and when
     * choosing where a new Evento goes.
     */
    public static int TU_TURNO = 0;
    public static int OTROS = 1;
    public static int FINALIZADAS = 2;
    
    /**
     * Game screen, used on row taps to reach the events dialog and the game switcher.
     */
    private PantallaJugar p;
    
    public EventosAdapter(Activity context, int textViewResourceId,
            List<Item> items, PantallaJugar p) {
        super(context, textViewResourceId, items);
        this.p=p;
    }

    @Override
    public Holder cargarVista(Item item, ViewGroup parent) {
        Holder h;
        if(item instanceof Cabecera){
            h= new CabeceraHolder(crearVista(R.layout.cabecera_row, parent),String.class);
        }else{
            h= new EventoHolder(crearVista(R.layout.evento_row, parent),Evento.class);
        }
        return h;
    }
    
    @Override
    public View rellenarVista(final Item item, Holder holder, int index) {
        // Headers get their title and an icon chosen by id; any id other than TU_TURNO or OTROS
        // shows the finished icon.
        if(item instanceof Cabecera){
            CabeceraHolder h = (CabeceraHolder)holder;
            h.getTitulo().setText(((Cabecera) item).getTitulo());
            if(TU_TURNO== ((Cabecera) item).getId()){
                h.getImagen().setImageResource(R.drawable.turno);
            }else if(OTROS== ((Cabecera) item).getId()){
                h.getImagen().setImageResource(R.drawable.partidas);
            }else {
                h.getImagen().setImageResource(R.drawable.fin);
            } 
        }else if(item instanceof Evento){
            EventoHolder h = (EventoHolder) holder;
            h.getTxtJugadores().setText(((Evento) item).getNombres());
            h.getTxtTurno().setText(((Evento) item).getNombreTurno());
            // getTiempo is treated as epoch milliseconds and formatted as date and time.
            h.getTxtFecha().setText(Utils.formatearFechaHora(new Date(((Evento) item).getTiempo())));
            
            int fondo= R.drawable.fondo_a_peq;
            // Backgrounds alternate by list position: indices 0, 2, 4 get fondo_b_peq and odd ones
            // fondo_a_peq. Headers count toward the index, so the pattern runs over the whole list
            // rather than restarting in each group.
            if(index % 2 == 0){
                fondo= R.drawable.fondo_b_peq;
            }
            h.getLayout().setBackgroundResource(fondo);
            
            // A positive unread count is drawn with a space on each side over a circle background,
            // so 3 shows as " 3 "; otherwise the background is cleared and "0" is shown.
            if(((Evento) item).getMensajes()>0){
                h.getTxtMensajes().setBackgroundResource(R.drawable.circulo_msg);
                h.getTxtMensajes().setText(" "+((Evento) item).getMensajes()+" "); 
            }else{
                h.getTxtMensajes().setBackgroundDrawable(null);
                h.getTxtMensajes().setText("0");
            }
            
            // The row takes the touch-down, so the rest of a tap comes to it (a scroll takes it away).
            // On the finger lifting, the event is removed from the dialog list before the game
            // switches to its partida.
            h.getLayout().setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()!=MotionEvent.ACTION_UP)return event.getAction()==MotionEvent.ACTION_DOWN;
                    Log.d("LastCard", "cambiar....");
                    // The captured item is removed before cambiar runs, so the row that was tapped
                    // is the one removed even if the list has shifted since this row was drawn.
                    p.getGui().getEventosDlg().eliminar(item);
                    p.getGui().getEventosDlg().copiarDatos();
                    p.getJuego().cambiar(((Evento) item).getPartida(),true,false,false);
                    return false;
                }
            });
        }
        // Both row types return the holder's root layout as the row view.
        return holder.getLayout();
    }
    
    public void addIn(int cabecera, PartidaJSON p){
        addIn(cabecera, new Evento(p));
    }
    /**
     * Scans for the first header whose id equals cabecera and inserts the event right after it, so
     * the newest addition sits at the top of its group; for example, [H0, A, H1] with cabecera 0
     * becomes [H0, e, A, H1]. If no header has that id, nothing is inserted, yet
     * notifyDataSetChanged still runs.
     */
    public void addIn(int cabecera, Evento e){
        boolean ok=false;
        for(int i=0;(i< getCount()) && !ok;i++){
            Object item= getItem(i);
            if(item instanceof Cabecera && ((Cabecera) item).getId()==cabecera){
                insert(e, i+1);
                ok=true;
            }
        }
        notifyDataSetChanged();
    }
    
    public void addPartida(PartidaJSON p){
        addPartida(p,true);
    }
    /**
     * The group is computed before the old row is removed. With borrar false, a game that is
     * already listed gets a second row.
     */
    public void addPartida(PartidaJSON p, boolean borrar){
        int cabecera = getCabeceraByPartida(p);
        
        if(borrar){
            existeYborra(p);
        }
        addIn(cabecera, p);
    }

    /**
     * The finished check runs last, so it wins: a finished game whose turn belongs to the current
     * user still goes to FINALIZADAS. The turn is matched by comparing its id with
     * Usuario.get().getCod(), so p.getTurno() must not be null.
     */
    public int getCabeceraByPartida(PartidaJSON p) {
        int cabecera = OTROS;
        if(p.getTurno().getId()==Usuario.get().getCod()){
            cabecera = TU_TURNO;
        }
        if(p.isFinalizada()){
            cabecera = FINALIZADAS;
        }
        return cabecera;
    }
    
    /**
     * Removes the first Evento whose game id equals p's and stops there, so the loop never steps
     * on from an index that the removal has shifted. Any further rows for the same game remain.
     * Returns whether a row was removed.
     */
    public boolean existeYborra(PartidaJSON p){
        boolean encontrado = false;
        for(int i=0;i<getCount();i++){
            Item it=getItem(i);
            if(it instanceof Evento){
                if(((Evento) it).getPartida() == p.getId()){
                    remove(it);
                    encontrado=true;
                    break;
                }
            }
        }
        return encontrado;
    }
    
    /**
     * A count of 0 resets the row's unread number, and any other count is added to it; a row at 2
     * given 3 ends at 5. Only the first matching row changes, nothing here redraws the list, and
     * false means no row holds that game.
     */
    public boolean actualizarMensajes(long partida, int count){
        boolean encontrado = false;
        for(int i=0;i<getCount();i++){
            Item it=getItem(i);
            if(it instanceof Evento){
                if(((Evento) it).getPartida() == partida){
                    if(count == 0){
                        ((Evento) it).setMensajes(count);
                    }else{
                        ((Evento) it).addMensajes(count);
                    }
                    encontrado=true;
                    break;
                }
            }
        }
        return encontrado;
    }
    
    /**
     * For each game id in the map, bumps the count of an existing row, or else loads the game
     * through PartidasService.get, places a new Evento in its group and seeds that row's count
     * with the map value.
     */
    public void addEventosMensajes(HashMap<Long, Integer> mensajes){
        for(Map.Entry<Long, Integer> e: mensajes.entrySet()){
            
            if(!actualizarMensajes(e.getKey(), e.getValue())){
                PartidaJSON p = PartidasService.get(e.getKey());
                int cabecera = getCabeceraByPartida(p);
                Evento ev = new Evento(p);
                ev.addMensajes(e.getValue());
                addIn(cabecera, ev);
            }
        }
    }
}
