// Stand-in for AndEngine: gestor de fuentes (no hay GL).
package org.andengine.opengl.font;

public class FontManager {
}
