/*
 * Settings stored as text rows keyed by an int id. The getters parse valor, while the setters
 * format it and rewrite the existing row through Tabla.update.
 */
package com.bd;

import com.bd.anotaciones.Columna;
import com.bd.anotaciones.TablaBD;

/**
 * Parámetro de la aplicación: fila id/valor de la tabla Parametro.
 */
@TablaBD
public class Parametro extends Tabla
{
	@Columna(primaria=true)
	public int id;
	
	@Columna
	public String valor;
	
	public Parametro(int id, String valor)
	{
		this.id = id;
		this.valor = valor;
	}
	
	public Parametro()
	{
		
	}
	
	/** null si no existe */
	public static Parametro getById(int id)
	{
		// The id is bound as a parameter, with limit 1.
		java.util.List<Parametro> l = BD.get().consulta(Parametro.class, "id=?", new String[]{"" + id}, null, "1");
		return l.isEmpty() ? null : l.get(0);
	}
	
	public static boolean getBool(int id)
	{
		// Requires the row to exist, or getById returns null and this throws. Any text other than
		// "true" (in any case) reads as false.
		return Boolean.valueOf(getById(id).valor);
	}
	
	public static void setBool(int id, boolean valor)
	{
		set(id, "" + valor);
	}
	
	public static int getInt(int id)
	{
		return Integer.parseInt(getById(id).valor);
	}
	
	public static void setInt(int id, int valor)
	{
		set(id, "" + valor);
	}
	
	private static void set(int id, String valor)
	{
		// Only updates an existing row; with a missing id, p is null and this throws.
		Parametro p = getById(id);
		p.valor = valor;
		p.update();
	}
}
