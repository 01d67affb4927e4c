/*
 * Annotation kept at runtime so reflection can read per-field column settings. The TIPO_ constants
 * hold type names. tipo() and defecto() default to empty strings, and versionBD() defaults to 1.
 */
package com.bd.anotaciones;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Columna {

	String TIPO_TEXTO = "text";
	String TIPO_INT = "integer";
	String TIPO_FLOAT = "real";
	String TIPO_BOOLEAN = "boolean";
	String TIPO_LONG = "long";
	String TIPO_DOUBLE = "double";

	boolean primaria() default false;

	boolean autoincrement() default false;

	String tipo() default "";

	String defecto() default "";

	boolean indice() default false;

	int versionBD() default 1;
	
	boolean excluirSelect() default false;
}
