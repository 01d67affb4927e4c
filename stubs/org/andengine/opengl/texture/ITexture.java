// Stand-in for AndEngine: textura; cargarla no necesita GL.
package org.andengine.opengl.texture;

public interface ITexture {

	public void load();

}
