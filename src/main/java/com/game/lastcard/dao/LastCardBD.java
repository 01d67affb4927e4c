/*
 * Defines the LastCard.db database at version 5 and lists the table classes the BD base works
 * with. It also carries the upgrade steps for installs created under older versions. The CPU rows
 * added on upgrade match those Jugador.onCreate seeds on a fresh install, so both paths hold the
 * same rivals.
 */
package com.game.lastcard.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bd.BD;
import com.bd.Parametro;
import com.game.lastcard.constantes.Constantes;

import java.util.List;

public class LastCardBD extends BD 
{
	private static final String DATABASE_NAME = "LastCard.db";
	public static final int DATABASE_VERSION = 5;
	
	public LastCardBD(Context context) 
	{
		super(context.getApplicationContext(),DATABASE_NAME,DATABASE_VERSION);
	}
	
	@Override
	public void getTablas(List<Class> tablas) 
	{
		tablas.add(Parametros.class);
		tablas.add(Partida.class);
		tablas.add(Jugador.class);
		tablas.add(Mensaje.class);
		tablas.add(PartidaTmp.class);
	}

	@Override
	public void onUpdateBD(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// The checks are separate ifs rather than else-ifs, so a version-3 database runs both
		// steps in order.
		if(oldVersion<4)
		{
			// si viene de ver menor a la 4 no tiene mejora
			Parametro p=new Parametro(Parametros.MEJORAS, "0");
			p.insert(db);
		}
		// Version 5 added the three extra CPU rivals; older databases only have the first CPU and
		// the random rival.
		if(oldVersion<5)
		{
			// cpu
			Jugador j=new Jugador();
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
		}
	}
	
	@Override
	public void onCrearBD(SQLiteDatabase db) 
	{
	}
}
