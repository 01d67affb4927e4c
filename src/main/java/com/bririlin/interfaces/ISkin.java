/*
 * Supplies a list of texture regions returned by getNumeros.
 */
package com.bririlin.interfaces;

import java.util.List;

import org.andengine.opengl.texture.region.TextureRegion;

public interface ISkin {
	
	public List<TextureRegion> getNumeros();

}
