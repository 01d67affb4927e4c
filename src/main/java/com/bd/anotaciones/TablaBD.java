package com.bd.anotaciones;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Identifica una clase para que sea persistida en la base de datos. En
 * <code>versionBD</code> se especifica la versión de la clase.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TablaBD {

	int versionBD() default -1;

}
