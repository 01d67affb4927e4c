// Stand-in for AndEngine: modificador de entidades y su listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	public interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}

}
