// Stand-in for AndEngine: alineación horizontal del texto.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
