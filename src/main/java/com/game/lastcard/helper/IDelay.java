/*
 * Single-method callback that receives an AndEngine entity when its caller fires it.
 */
package com.game.lastcard.helper;

import org.andengine.entity.IEntity;

public interface IDelay {
    void onDelay(IEntity entidad);
}
