/*
 * Maps the jugador table of players (id, login and a last-seen time in milliseconds) that serves
 * as the rival list. onCreate seeds fixed rows for the CPU rivals and a random-rival entry.
 * Players from the web service are inserted by guardarFromJSON and re-stamped by actualizarFecha.
 * getJugadoresByFecha reads them back, most recently stamped first.
 */
package com.game.lastcard.dao;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.bd.BD;
import com.bd.Tabla;
import com.bd.TablaNueva;
import com.bd.anotaciones.Columna;
import com.bd.anotaciones.TablaBD;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.UsuarioJSON;

import java.util.List;

@TablaBD
public class Jugador extends Tabla implements TablaNueva 
{
	@Columna(primaria=true, tipo="long")
	public long id;
	
	@Columna
	public String login;
	
	@Columna
	public long fecha;
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// One instance is reused for every seed row, so each field is overwritten before each
		// insert.
		Jugador j=new Jugador();
		j.fecha=System.currentTimeMillis();
		j.login=Constantes.CPU;
		j.id=Constantes.RIVAL_CPU;
		j.insert(db);
		
		// CPU
				j.fecha=System.currentTimeMillis();
				j.login=Constantes.CPU1;
				j.id=Constantes.RIVAL_CPU1;
				j.insert(db);
				
				j.fecha=System.currentTimeMillis();
				j.login=Constantes.CPU2;
				j.id=Constantes.RIVAL_CPU2;
				j.insert(db);
				
				j.fecha=System.currentTimeMillis();
				j.login=Constantes.CPU3;
				j.id=Constantes.RIVAL_CPU3;
				j.insert(db);
		
		j.fecha=System.currentTimeMillis();
		j.login="Aleatorio";
		j.id=Constantes.RIVAL_ALEATORIO;
		j.insert(db);
	}
	
	public static Jugador getById(long id)
	{
		return  BD.get().getByWHERE1Resultado(Jugador.class, "id="+id);
	}
	
	public static Jugador getByLogin(String login)
	{
		// sqlEscapeString wraps the login in single quotes and escapes inner quotes;
		// String.valueOf turns a null login into the text "null".
		return  BD.get().getByWHERE1Resultado(Jugador.class, "login="+DatabaseUtils.sqlEscapeString(String.valueOf(login)));
	}
	
	public static Jugador guardarFromJSON(UsuarioJSON u,String usuario)
	{
		Jugador j=new Jugador();
		j.id=u.getUsuario();
		j.login=usuario;
		j.fecha=System.currentTimeMillis();
		j.insert();
		return j;
	}
	
	
	public static void actualizarFecha(List<JugadorJSON> jugadores)
	{
		String where="";
		// Builds an OR chain of ids, skipping the logged-in user's own code.
		for(JugadorJSON j:jugadores)
		{
			if(j.getId()!=Usuario.get().getCod())
				where+="id="+j.getId()+" or ";
		}
		where=where.substring(0, where.length()-4);
		BD.get().getWritableDatabase().execSQL("update jugador set fecha="+System.currentTimeMillis()+" where "+where);
	}
	
	public static List<Jugador> getJugadoresByFecha()
	{
		// Excludes the current user and negative ids, newest fecha first, capped at 20 rows.
		return BD.get().getByWHERE(Jugador.class, "id not in("+Usuario.get().getCod()+") and id>=0","fecha desc" , "20");
	}
}
