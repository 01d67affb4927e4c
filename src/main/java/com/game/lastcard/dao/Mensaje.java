/*
 * Stores chat messages keyed by sender and timestamp and indexed by match. Read state comes from
 * Partida.tMensaje: messages newer than that mark count as unread. enviado and error have no
 * @Columna, so they only live on the object in memory.
 */
package com.game.lastcard.dao;

import com.bd.BD;
import com.bd.Tabla;
import com.bd.anotaciones.Columna;
import com.bd.anotaciones.TablaBD;
import com.game.lastcard.ws.json.MensajeJSON;
import com.gui.Item;

import java.util.List;

@TablaBD
public class Mensaje extends Tabla implements Item 
{
	@Columna(primaria=true)
	public long usuario;
	
	@Columna(primaria=true)
	public long tiempo;
	
	@Columna
	public String texto;
	
	@Columna(indice=true)
	public long partida;
	
	public boolean enviado = true;
	
	public boolean error=false;
	
	public Mensaje()
	{
		
	}
	
	public Mensaje(MensajeJSON m)
	{
		this.tiempo=m.getTiempo();
		this.usuario=m.getUsuario();
		this.texto=m.getMensaje();
		this.partida=m.getPartida();
	}
	
	public void guardar()
	{
		// Retraso la anterior con la misma hora para dar prioridad a esta
		Mensaje p = BD.get().getByWHERE1Resultado(Mensaje.class,"usuario="+usuario+" and tiempo="+tiempo);
		if(p!=null)
		{
			p.tiempo-=1;
			p.update();
		}
		// Guardo
		insert();
	}
	
	public static int getNoLeidosByPartida(long partida)
	{
		Partida p=Partida.getById(partida);
		if(p!=null)
		{
			// Returns 0 when the match row is missing or the query returns null.
			List<Mensaje> mensajes=BD.get().getByWHERE(Mensaje.class, "partida="+partida+" and tiempo>"+p.tMensaje);
			if(mensajes!=null)
				return mensajes.size();
		}
		return 0;
	}
	
	public static long getLastTimeByPartida(long partida)
	{
		List<Mensaje> res=BD.get().getByWHERE(Mensaje.class, "partida="+partida,"tiempo desc" , "1");
		// Returns 0 when the match has no messages.
		return (res!=null && res.size()>0)?res.get(0).tiempo:0;
	}
	
	public static List<Item> getByPartida(long partida)
	{
		return BD.get().getByWHEREnoTemplate(Mensaje.class,"partida="+partida);
	}

	public static void deleteByPartida(long partida)
	{
		// The table name is taken from the class's simple name.
		BD.get().getWritableDatabase().delete(Mensaje.class.getSimpleName(),"partida="+partida,null);
	}
}
