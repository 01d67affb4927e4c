// Stand-in for AndEngine: región de textura.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	public float getWidth();

	public float getHeight();

}
