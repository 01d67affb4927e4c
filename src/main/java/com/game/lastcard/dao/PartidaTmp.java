/*
 * Keeps one temporary match snapshot per id, storing the JSON text with double quotes swapped for
 * single quotes.
 */
package com.game.lastcard.dao;

import com.bd.BD;
import com.bd.Tabla;
import com.bd.anotaciones.Columna;
import com.bd.anotaciones.TablaBD;
import com.game.lastcard.ws.json.PartidaTmpJSON;
import com.utils.Utils;

@TablaBD
public class PartidaTmp extends Tabla 
{
	@Columna(primaria=true, tipo="long")
	public long id;
	
	@Columna
	public String valor;
	
	public PartidaTmp(PartidaTmpJSON p)
	{
		this.id=p.getId();
		this.valor=Utils.getGson().toJson(p).replaceAll("\"", "'");
	}
	
	public PartidaTmp()
	{
		
	}
	
	public void guardar()
	{ 
		// Upsert: an existing row with the same id is updated from this object's fields; otherwise
		// a new row is inserted.
		PartidaTmp p=getById(id);
		if(p!=null)
		{
			update();
		}
		else
		{
			insert();
		}
	}
	
	public static PartidaTmp getById(long id)
	{
		return BD.get().getByWHERE1Resultado(PartidaTmp.class, "id="+id);
	}
}
