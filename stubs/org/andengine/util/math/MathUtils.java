// Stand-in for AndEngine: utilidades matemáticas (el código sólo crea una instancia).
package org.andengine.util.math;

public class MathUtils {
}
