// Stand-in for AndEngine: fuente que mide texto.
package org.andengine.opengl.font;

public interface IFont {

	public void load();

	public float getLineHeight();

	public float medirTexto(CharSequence pTexto);

}
