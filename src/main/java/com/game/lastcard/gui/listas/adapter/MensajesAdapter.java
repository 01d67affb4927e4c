/*
 * Shows a game's chat messages, each as a speech bubble with sender, text and time. The
 * constructor builds an id-to-login map from the players listed in the stored game JSON, and each
 * row looks its sender up there. The current user's messages sit to the left on a grey bubble with
 * a sent, sending or error icon; everyone else's sit to the right on a blue bubble with no icon.
 */
package com.game.lastcard.gui.listas.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.gui.listas.holder.MensajeHolder;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Adaptador;
import com.gui.Holder;
import com.gui.Item;
import com.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MensajesAdapter extends Adaptador {
    /**
     * Maps a player id to a login; it is filled only in the constructor, and a sender missing from
     * it is shown as "??".
     */
    private HashMap<Long, String> nombres = new HashMap<Long, String>();
    
    public MensajesAdapter(Activity context, int textViewResourceId,
            List<Item> items, Partida partida) {
        super(context, textViewResourceId, items);
        
        // partida.valor holds the game as JSON with single quotes, so they are turned into double
        // quotes before Gson parses it. When it is null, the map stays empty and every sender
        // shows as "??". Each login comes from the local Jugador record found by id, so
        // Jugador.getById must find every listed player.
        if(partida.valor != null){
            PartidaJSON p = Utils.getGson().fromJson(partida.valor.replaceAll("'", "\""),PartidaJSON.class);
            for(JugadorJSON j : p.getJugadores()){
                Jugador jBD=Jugador.getById(j.getId());
                nombres.put(jBD.id, jBD.login);
            }
        }
    }

    @Override
    public Holder cargarVista(Item item, ViewGroup parent) {
        // One layout serves every row; which side a bubble sits on is set in rellenarVista.
        Holder h= new MensajeHolder(crearVista(R.layout.mensaje_row_margenes, parent),String.class);
        return h;
    }
    
    @Override
    public View rellenarVista(Item item, Holder holder, int index) {
        MensajeHolder h = (MensajeHolder)holder;
        // Every item is cast to Mensaje, so this adapter must only be given Mensaje items.
        Mensaje m = (Mensaje)item;    
        
        String usuario=nombres.get(m.usuario);
        if(usuario==null){
            usuario="??";
        }
        // Bubble side and colour are set only when the row's displayed sender differs from this
        // message's sender; an own message's status icon is set every time.
        if(!h.getUsuario().getText().toString().equals(usuario) || isYo(usuario)){
            if(isYo(usuario)){
                // The status icon is chosen with error first, then ok once the message is sent,
                // and otherwise the sending icon.
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams)h.getLayoutImagen().getLayoutParams();
                params.gravity= Gravity.LEFT;
                h.getLayoutImagen().setLayoutParams(params);
                h.getLayoutImagen().setBackgroundResource(R.drawable.bocadillo_gris);
                h.getUsuario().setTextColor(Color.parseColor("#00248a"));
                h.getImgEnviado().setVisibility(View.VISIBLE);
                if(!m.error){
                    if(m.enviado){
                        h.getImgEnviado().setImageResource(R.drawable.ok);
                    }else{
                        h.getImgEnviado().setImageResource(R.drawable.enviando);
                    }
                }else{
                    h.getImgEnviado().setImageResource(R.drawable.error);
                }
            }else{
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams)h.getLayoutImagen().getLayoutParams();
                params.gravity= Gravity.RIGHT;
                h.getLayoutImagen().setLayoutParams(params);
                h.getLayoutImagen().setBackgroundResource(R.drawable.bocadillo_azul);
                h.getUsuario().setTextColor(Color.parseColor("#008a03"));
                // GONE rather than INVISIBLE, so the icon takes no space in other people's
                // bubbles.
                h.getImgEnviado().setVisibility(View.GONE);
            }
        }
        // Sender, text and time are set on every call, whichever branch ran above.
        h.getUsuario().setText(usuario);
        h.getTexto().setText(m.texto);
        h.getFecha().setText(Utils.formatearFechaHora(new Date(m.tiempo)));
        
        return holder.getLayout();
    }

    /**
     * Self is decided by comparing login text with the current user's login, not by comparing ids.
     */
    private boolean isYo(String nombre) {
        return nombre.equals(Usuario.get().getUsuario());
    }
}
