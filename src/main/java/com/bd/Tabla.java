/*
 * Maps subclass objects to table rows by reflection over their public @Columna fields. insert,
 * update and delete build ContentValues and key where clauses, while leer builds instances from
 * cursor rows. BD builds the schema with the static helpers nombre, columnas and tipo. The private
 * clave holds the key values last read or saved, so update can move a row whose key fields
 * changed.
 */
package com.bd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bd.anotaciones.Columna;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase persistida: una tabla con el nombre simple de la primera subclase de Tabla y una
 * columna por cada campo público con @Columna.
 */
public abstract class Tabla
{
	/** Clave primaria con la que se leyó o guardó, para poder cambiarla en update() */
	private String[] clave;
	
	public void insert()
	{
		insert(BD.get().getWritableDatabase());
	}
	
	public void insert(SQLiteDatabase db)
	{
		ContentValues v = new ContentValues();
		Field auto = null;
		for (Field f : columnas(getClass()))
		{
			// The autoincrement value is left out so SQLite assigns it; if several fields are
			// marked, the last one is kept.
			if (f.getAnnotation(Columna.class).autoincrement())
				auto = f;
			else
				poner(v, f.getName(), valor(f));
		}
		// SQLiteDatabase.insert returns -1 on error, so the id and clave are only set when the
		// insert succeeded.
		long id = db.insert(nombre(getClass()), null, v);
		if (auto != null && id >= 0)
			try
			{
				// An int field gets the row id narrowed to int; any other field type gets the
				// long.
				auto.set(this, auto.getType() == int.class ? (Object) (int) id : (Object) id);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		if (id >= 0)
			clave = getClave();
	}
	
	public void update()
	{
		ContentValues v = new ContentValues();
		for (Field f : columnas(getClass()))
			poner(v, f.getName(), valor(f));
		// Example: a Parametro read with id 5 whose id is then set to 6 updates the row matching
		// "id=?" with {"5"}, then clave becomes {"6"}. An object never read or saved uses its
		// current key values.
		BD.get().getWritableDatabase().update(nombre(getClass()), v, whereClave(), clave != null ? clave : getClave());
		clave = getClave();
	}
	
	public void delete()
	{
		// Matches the row by the stored key, so a key changed since the last read deletes the old
		// row.
		BD.get().getWritableDatabase().delete(nombre(getClass()), whereClave(), clave != null ? clave : getClave());
	}
	
	private Object valor(Field f)
	{
		try
		{
			return f.get(this);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	private String whereClave()
	{
		String w = "";
		// getClave walks the same columnas list, so the n-th placeholder pairs with the n-th key
		// value.
		for (Field f : columnas(getClass()))
			if (f.getAnnotation(Columna.class).primaria())
				w += (w.length() > 0 ? " and " : "") + f.getName() + "=?";
		return w;
	}
	
	private String[] getClave()
	{
		List<String> l = new ArrayList<String>();
		for (Field f : columnas(getClass()))
			if (f.getAnnotation(Columna.class).primaria())
				l.add(String.valueOf(valor(f)));
		return l.toArray(new String[l.size()]);
	}
	
	/** Nombre de la tabla: el de la subclase directa de Tabla (Parametros se guarda en Parametro) */
	static String nombre(Class c)
	{
		// Example: Parametros extends Parametro, so its rows go to table Parametro.
		while (c.getSuperclass() != Tabla.class)
			c = c.getSuperclass();
		return c.getSimpleName();
	}
	
	static List<Field> columnas(Class c)
	{
		List<Field> l = new ArrayList<Field>();
		// getFields returns public fields only, including inherited ones.
		for (Field f : c.getFields())
			if (f.getAnnotation(Columna.class) != null)
				l.add(f);
		return l;
	}
	
	static String tipo(Field f)
	{
		String t = f.getAnnotation(Columna.class).tipo();
		Class k = f.getType();
		// An explicit tipo in the annotation always wins over the Java type.
		if (t.length() > 0)
			return t;
		if (k == int.class)
			return Columna.TIPO_INT;
		if (k == long.class)
			return Columna.TIPO_LONG;
		if (k == boolean.class)
			return Columna.TIPO_BOOLEAN;
		if (k == float.class)
			return Columna.TIPO_FLOAT;
		if (k == double.class)
			return Columna.TIPO_DOUBLE;
		// Any other type, such as String, is stored as text.
		return Columna.TIPO_TEXTO;
	}
	
	private static void poner(ContentValues v, String n, Object o)
	{
		// Float and Double are stored as double, and other Numbers as long. A Boolean is read back
		// in leer as getInt != 0.
		if (o == null)
			v.putNull(n);
		else if (o instanceof Boolean)
			v.put(n, (Boolean) o);
		else if (o instanceof Float || o instanceof Double)
			v.put(n, ((Number) o).doubleValue());
		else if (o instanceof Number)
			v.put(n, ((Number) o).longValue());
		else
			v.put(n, o.toString());
	}
	
	/** Crea un objeto de la fila actual del cursor rellenando sus campos @Columna */
	static <T> T leer(Cursor cur, Class<T> c) throws Exception
	{
		// Needs a public no-arg constructor.
		T t = c.newInstance();
		for (Field f : columnas(c))
		{
			int i = cur.getColumnIndex(f.getName());
			// A column missing from the cursor or holding NULL leaves the field at its constructor
			// value.
			if (i < 0 || cur.isNull(i))
				continue;
			Class k = f.getType();
			// These branches must match tipo; any other field type is assigned the column's
			// string.
			if (k == int.class)
				f.setInt(t, cur.getInt(i));
			else if (k == long.class)
				f.setLong(t, cur.getLong(i));
			else if (k == boolean.class)
				f.setBoolean(t, cur.getInt(i) != 0);
			else if (k == float.class)
				f.setFloat(t, cur.getFloat(i));
			else if (k == double.class)
				f.setDouble(t, cur.getDouble(i));
			else
				f.set(t, cur.getString(i));
		}
		((Tabla) t).clave = ((Tabla) t).getClave();
		return t;
	}
}
