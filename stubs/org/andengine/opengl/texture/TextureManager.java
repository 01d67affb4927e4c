// Stand-in for AndEngine: gestor de texturas (no hay GL).
package org.andengine.opengl.texture;

public class TextureManager {
}
