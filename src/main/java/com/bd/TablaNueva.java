package com.bd;

import android.database.sqlite.SQLiteDatabase;

/**
 * Tabla con filas iniciales: onCreate las inserta al crear la base de datos.
 */
public interface TablaNueva
{
	void onCreate(SQLiteDatabase db);
}
