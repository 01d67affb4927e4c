/*
 * Stores each match as the web-service JSON text, with double quotes swapped for single quotes.
 * Local state sits beside it: the read-message mark, names of players who left, the last round
 * summary shown, and the previous JSON. guardar upserts a match while carrying that state over
 * from the stored row. compareTo orders matches newest first.
 */
package com.game.lastcard.dao;

import com.bd.BD;
import com.bd.Tabla;
import com.bd.anotaciones.Columna;
import com.bd.anotaciones.TablaBD;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.utils.Utils;

import java.util.List;

@TablaBD
public class Partida extends Tabla implements Comparable<Partida>
{
	@Columna(primaria=true, tipo="long")
	public long id;
	
	@Columna
	public String valor;
	
	@Columna
	public long tiempo;
	
	@Columna
	public long tMensaje;
	
	@Columna
	public String salidos;
	
	@Columna(versionBD=2)
    public int resumenRonda=0;
	
	@Columna(versionBD=3)
	public String oldValor;
	
	public Partida(PartidaJSON p)
	{
		this(p,null);
	}
	
	public Partida(PartidaJSON p,PartidaJSON pOld)
	{
		this.id=p.getId();
		this.valor=Utils.getGson().toJson(p).replaceAll("\"", "'");
		this.tiempo=p.getTiempo();
		this.salidos="";
		
		// When the new snapshot has fewer players, the leavers' names are appended with ";"
		// separators, e.g. "A;B;".
		if(pOld!=null && p.getJugadores().size()<pOld.getJugadores().size())
		{
			List<JugadorJSON> jugadores=JugadorHelper.getExit(p, pOld);
			for(JugadorJSON j:jugadores)
				salidos+=JugadorHelper.getNombre(j.getId())+";";
		}
	}
	
	public Partida()
	{
		
	}
	
	public void guardar(PartidaJSON pNow,PartidaJSON pOld)
	{ 
		// On update, tMensaje and resumenRonda are kept from the stored row, new leavers are
		// appended to the stored ones, and the stored JSON becomes oldValor.
		Partida p=getById(id);
		if(p!=null)
		{
			tMensaje=p.tMensaje;
			salidos=p.salidos+salidos;
			resumenRonda=p.resumenRonda;
			oldValor=p.valor;
			update();
		}
		else
		{
			insert();
		}
	}
	
	public boolean isMostrarResumen(PartidaJSON p)
	{
		// Round 1 never shows a summary. With ronda 3 and resumenRonda 1 it shows (3 != 2), and
		// after addResumen makes it 2 it no longer does.
		return p.getRonda()>1 && p.getRonda()!=resumenRonda+1;
	}
	
	public void addResumen() 
	{
		resumenRonda++;
		update();
	}
	
	@Override
	public int compareTo(Partida o) 
	{
		// Larger tiempo sorts first, giving a descending order.
		return  o.tiempo<tiempo?-1:o.tiempo>tiempo?1:0;
	}
	
	public static Partida getById(long id)
	{
		return BD.get().getByWHERE1Resultado(Partida.class, "id="+id);
	}
	
	public static void actualizarTiempoMensaje(long idPartida,long tiempo)
	{
		// Only tMensaje changes here, and that mark is what Mensaje.getNoLeidosByPartida compares
		// message times against.
		BD.get().getWritableDatabase().execSQL("update partida set tMensaje="+tiempo+" where id="+idPartida);
	}
}
