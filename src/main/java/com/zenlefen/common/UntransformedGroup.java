/*
 * Scene2d group with transform off, skipping rotation and scale when drawing children.
 */
package com.zenlefen.common;

import com.badlogic.gdx.scenes.scene2d.Group;

public class UntransformedGroup extends Group {
	public UntransformedGroup() {
		setTransform(false);
	}
}
