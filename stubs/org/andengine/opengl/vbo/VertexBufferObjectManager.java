// Stand-in for AndEngine: gestor de buffers de vértices (no hay GL).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
