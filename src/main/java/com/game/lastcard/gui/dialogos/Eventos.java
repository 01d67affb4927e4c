/*
 * Shows a dialog list of games that can switch between an events-only adapter, datos, and the
 * shared game adapter held by Contexto.getPartidas(). The checkbox picks the adapter and saves the
 * choice in Parametros. The events list can be added to, pruned, and copied out to the activity,
 * and the constructor can rebuild it from such a copy.
 */
package com.game.lastcard.gui.dialogos;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.game.lastcard.Contexto;
import com.game.lastcard.JuegoActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Cabecera;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.gui.holder.DlgEventosHolder;
import com.game.lastcard.gui.listas.adapter.EventosAdapter;
import com.game.lastcard.gui.listas.adapter.PartidasAdapter;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Dialogo;
import com.gui.Item;

import java.util.ArrayList;
import java.util.List;

public class Eventos extends Dialogo{
	private DlgEventosHolder h;
	private EventosAdapter datos;
	
	public Eventos(PantallaJugar p, List<Item> items) {
		// With no items given, the list starts with the three section headers: your turn, games
		// and finished.
		if (items==null) {
			items=new ArrayList<Item>();
			items.add(new Cabecera(p.getJuego().getString(R.string.tuTurno), PartidasAdapter.TU_TURNO));
			items.add(new Cabecera(p.getJuego().getString(R.string.partidas), PartidasAdapter.PARTIDAS));
			items.add(new Cabecera(p.getJuego().getString(R.string.finalizadas), PartidasAdapter.FINALIZADAS));
		}
		datos = new EventosAdapter(p.getJuego(),R.layout.partidas,items,p);
	}
	
	public void mostrar(Activity a) {
		mostrar(a,"",R.layout.partidas_dlg,R.id.lytPartidas);
	}
	
	@Override
	public boolean cargarDialogo(View v) {
		h=new DlgEventosHolder(v);
		// The shared game adapter is detached from the main list first, because setAdapter may
		// bind it to this dialog's list.
		Contexto.getPartidas().getLista().setAdapter(null);
		setAdapter(Parametros.isSoloEventos());
		h.getCheck().setChecked(Parametros.isSoloEventos());
		h.getCheck().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The choice is saved in Parametros, so the dialog reopens in the same mode.
				Parametros.setSoloEventos(isChecked);
				setAdapter(isChecked);
			}
        });
		return true;
	}
	
	private void setAdapter(boolean soloEventos){
		if (soloEventos) {
			h.getLista().setAdapter(datos);
		}
		else {
			h.getLista().setAdapter(Contexto.getPartidas().getDatos());
			Contexto.getPartidas().getDatos().setDialogo(true);
		}
	}

	public void addPartida(PartidaJSON p) {
		datos.addPartida(p);		
	}

	public EventosAdapter getDatos() {
		return datos;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}

	public void copiarDatos() {
		// Copies the current items and hands them to the activity; the adapter's context is cast
		// to JuegoActivity, so it must be one. A list like this passed back to the constructor
		// skips the default headers.
		List<Item> items = new ArrayList<Item>(datos.getCount());
		for (int i=0;i<datos.getCount();i++){
			items.add(datos.getItem(i));
		}
		((JuegoActivity)datos.getContext()).setEventos(items);
	}

	public void eliminar(Item item) {
		datos.remove(item);
	}

}
