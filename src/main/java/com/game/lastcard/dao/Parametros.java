/*
 * Keeps app settings as Parametro rows keyed by the integer ids below, each holding its value as a
 * string. onCreate seeds defaults, and the typed getters parse those strings back: Long.parseLong
 * for the user code, Long.valueOf for the start time, Boolean.valueOf for flags. The getters
 * assume the seeded rows exist. The key-handling pair stores KEYP only in encrypted form.
 */
package com.game.lastcard.dao;

import android.database.sqlite.SQLiteDatabase;

import com.bd.Parametro;
import com.bd.TablaNueva;
import com.bd.anotaciones.TablaBD;
import com.game.lastcard.bean.Usuario;
import com.utils.Encriptar;

@TablaBD
public class Parametros extends Parametro implements TablaNueva
{
	public Parametros(int id, String valor) 
	{
		super(id, valor);
	}
	
	public Parametros()
	{
		
	}
	
	public static final int USUARIO=1;
	public static final int PASSWORD=2;
	public static final int COD_USUARIO=3;
	public static final int TIEMPO_INICIO=4;
	public static final int MEJORAS_ID=4;
	public static final int SOLO_EVENTOS=5;
	public static final int KEYP=6;
	public static final int BETA=7;
	public static final int MEJORAS=8;
	
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Parametro p=new Parametro(USUARIO, "");
		p.insert(db);
		
		p=new Parametro(PASSWORD, "");
		p.insert(db);
		
		p=new Parametro(COD_USUARIO, "-1");
		p.insert(db);
		
		p=new Parametro(TIEMPO_INICIO, "0");
		p.insert(db);
		
		p=new Parametro(SOLO_EVENTOS, ""+true);
		p.insert(db);
		
		p=new Parametro(KEYP, "");
		p.insert(db);
		
		p=new Parametro(BETA, ""+true);
		p.insert(db);
		
		p=new Parametro(MEJORAS, "0");// 4 no mostrar
		p.insert(db);
	}
	
	public static Usuario getUsuario()
	{
		Usuario u=new Usuario();
		// COD_USUARIO is seeded as "-1", so before any login the returned code is -1.
		u.setUsuario(getById(USUARIO).valor);
		u.setPassword(getById(PASSWORD).valor);
		u.setCod(Long.parseLong(getById(COD_USUARIO).valor));
		return u;
	}
	
	public static void setTiempoInicio(long t)
	{
		Parametro p=getById(TIEMPO_INICIO);
		p.valor=""+t;
		p.update();
	}
	
	public static long getTiempoInicio()
	{
		Parametro p=getById(TIEMPO_INICIO);
		return Long.valueOf(p.valor);
	}
	
	public static boolean isSoloEventos()
	{
		Parametro p=getById(SOLO_EVENTOS);
		// Boolean.valueOf is true only for "true", ignoring case; the seed stores "true".
		return Boolean.valueOf(p.valor);
	}
	
	public static void setSoloEventos(boolean valor)
	{
		Parametro p=getById(SOLO_EVENTOS);
		p.valor=""+valor;
		p.update();
	}
	
	public static String getKeyp()
	{
		Parametro p=getById(KEYP);
		if(p!=null)
		{
			String v=p.valor;
			// An empty stored value means no key was set, so null is returned instead of
			// decrypting.
			if(v.length()>0)
				return Encriptar.decrypt("ENCRYPTION_KEY_PLACEHOLDER", v);
		}
		return null;
	}
	
	public static void setKeyp(String key)
	{
		Parametro p=getById(KEYP);
		if(p!=null)
		{
			// If the KEYP row is missing nothing is saved.
			p.valor=Encriptar.encrypt("ENCRYPTION_KEY_PLACEHOLDER", key);
			p.update();
		}
	}
	
	public static boolean isBeta()
	{
		return getBool(BETA);
	}
	
	public static void marcarBeta()
	{
		setBool(BETA, false);
	}
	
	// Mejoras
	
	public static boolean isMostrarMejora()
	{
		// The notice shows while the counter is below 4; marcarMejoras writes 4, so after that it
		// stays hidden.
		return getInt(MEJORAS)<4;
	}
	
	public static void marcarMejoras()
	{
		setInt(MEJORAS, 4);
	}

}
