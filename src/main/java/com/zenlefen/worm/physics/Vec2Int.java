package com.zenlefen.worm.physics;

import com.badlogic.gdx.utils.Pool;

/**
 * Integer point (a worm body corner); instances are pooled, and a user sets x and y after obtain.
 */
public class Vec2Int {
	/**
	 * The pool does not reset objects, so an obtained Vec2Int can still hold the x and y of its
	 * last use.
	 */
	public static final Pool<Vec2Int> POOL = new Pool<Vec2Int>() {
		@Override
		protected Vec2Int newObject() {
			return new Vec2Int();
		}
	};

	public int x;
	public int y;
}
