/*
 * Builds and queries the schema by reflection. onCreate walks the classes the subclass puts in
 * getTablas and turns each class's @Columna fields (from Tabla.columnas and Tabla.tipo) into a
 * create table statement and its indexes. It then lets TablaNueva classes insert their first rows
 * and finally calls onCrearBD. onUpgrade adds every column whose versionBD is above the old
 * version, then calls onUpdateBD. Reads go through consulta, which maps each row with Tabla.leer.
 */
package com.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bd.anotaciones.Columna;
import com.gui.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base de datos de la aplicación: crea una tabla por clase de getTablas y la actualiza añadiendo
 * las columnas de versión nueva. La última instancia creada es la de todo el proceso.
 */
public abstract class BD extends SQLiteOpenHelper
{
	private static BD bd;
	
	public BD(Context context, String nombre, int version)
	{
		super(context, nombre, null, version);
		// Each construction replaces the shared instance, so the last one built is what get()
		// hands to Tabla and Parametro.
		bd = this;
	}
	
	public static BD get()
	{
		// null until some subclass has been constructed.
		return bd;
	}
	
	public abstract void getTablas(List<Class> tablas);
	
	public abstract void onUpdateBD(SQLiteDatabase db, int oldVersion, int newVersion);
	
	public abstract void onCrearBD(SQLiteDatabase db);
	
	private List<Class> getTablas()
	{
		List<Class> tablas = new ArrayList<Class>();
		getTablas(tablas);
		return tablas;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			for (Class c : getTablas())
			{
				String tabla = Tabla.nombre(c), sql = "", clave = "";
				List<String> indices = new ArrayList<String>();
				for (Field f : Tabla.columnas(c))
				{
					Columna col = f.getAnnotation(Columna.class);
					// An autoincrement column declares itself the primary key inline, so it is
					// kept out of the composite key built below.
					if (col.autoincrement())
						sql += ", " + f.getName() + " integer primary key autoincrement";
					else
						sql += ", " + definicion(f);
					// Example: fields a and b both marked primaria give clave "a,b" and a trailing
					// "primary key(a,b)".
					if (col.primaria() && !col.autoincrement())
						clave += (clave.length() > 0 ? "," : "") + f.getName();
					if (col.indice())
						indices.add("create index " + tabla + "_" + f.getName() + " on " + tabla + "(" + f.getName() + ")");
				}
				if (clave.length() > 0)
					sql += ", primary key(" + clave + ")";
				// substring(2) drops the leading ", " that each column adds. A class with no
				// @Columna fields leaves sql empty, and the resulting exception is rethrown below.
				db.execSQL("create table " + tabla + "(" + sql.substring(2) + ")");
				for (String i : indices)
					db.execSQL(i);
			}
			// First rows go in only after every table exists, so a TablaNueva can fill any table
			// in the list. Each such class needs a public no-arg constructor.
			for (Class c : getTablas())
				if (TablaNueva.class.isAssignableFrom(c))
					((TablaNueva) c.newInstance()).onCreate(db);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		// Runs outside the try, so it is reached only when every table was created.
		onCrearBD(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only adds columns. Example: a column with versionBD 3 is added when upgrading from
		// version 2 but not from version 3.
		for (Class c : getTablas())
			for (Field f : Tabla.columnas(c))
				if (f.getAnnotation(Columna.class).versionBD() > oldVersion)
					db.execSQL("alter table " + Tabla.nombre(c) + " add column " + definicion(f));
		onUpdateBD(db, oldVersion, newVersion);
	}
	
	private static String definicion(Field f)
	{
		String d = f.getAnnotation(Columna.class).defecto();
		// The default is quoted with sqlEscapeString, so defecto a'b becomes default 'a''b'.
		return f.getName() + " " + Tabla.tipo(f) + (d.length() > 0 ? " default " + DatabaseUtils.sqlEscapeString(d) : "");
	}
	
	public <T> List<T> getAll(Class<T> c)
	{
		return getByWHERE(c, null);
	}
	
	public <T> List<T> getByWHERE(Class<T> c, String where)
	{
		return getByWHERE(c, where, null, null);
	}
	
	public <T> List<T> getByWHERE(Class<T> c, String where, String orderBy, String limit)
	{
		return consulta(c, where, null, orderBy, limit);
	}
	
	public <T> T getByWHERE1Resultado(Class<T> c, String where)
	{
		// Limit "1" reads at most one row; null when none match.
		List<T> l = getByWHERE(c, where, null, "1");
		return l.isEmpty() ? null : l.get(0);
	}
	
	public List<Item> getByWHEREnoTemplate(Class c, String where)
	{
		return getByWHERE(c, where);
	}
	
	public void deleteAll(Class c)
	{
		getWritableDatabase().delete(Tabla.nombre(c), null, null);
	}
	
	<T> List<T> consulta(Class<T> c, String where, String[] args, String orderBy, String limit)
	{
		List<String> cols = new ArrayList<String>();
		for (Field f : Tabla.columnas(c))
			if (!f.getAnnotation(Columna.class).excluirSelect())
				cols.add(f.getName());
		List<T> res = new ArrayList<T>();
		// Columns marked excluirSelect are not fetched, so leer leaves those fields at their
		// constructor values.
		Cursor cur = getReadableDatabase().query(Tabla.nombre(c), cols.toArray(new String[cols.size()]), where, args, null, null, orderBy, limit);
		try
		{
			// Any reflection error becomes a RuntimeException, and the finally block still closes
			// the cursor.
			while (cur.moveToNext())
				res.add(Tabla.leer(cur, c));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			cur.close();
		}
		return res;
	}
}
