package com.zenlefen.worm.physics;

import com.badlogic.gdx.utils.Pool;

/**
 * Float triple (a drawn worm segment: x, y and rotation z in degrees); instances are pooled, and a
 * user sets x, y and z after obtain.
 */
public class Vec3Float {
	/**
	 * The pool does not reset objects, so an obtained Vec3Float keeps the x, y and z of its last
	 * use until they are set.
	 */
	public static final Pool<Vec3Float> POOL = new Pool<Vec3Float>() {
		@Override
		protected Vec3Float newObject() {
			return new Vec3Float();
		}
	};

	public float x;
	public float y;
	public float z;
}
