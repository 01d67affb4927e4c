// Stand-in for AndEngine: política de resolución (no hay dibujo: sólo se guarda).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
