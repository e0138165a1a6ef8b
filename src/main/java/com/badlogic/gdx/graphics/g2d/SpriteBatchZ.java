/*
 * A SpriteBatch subclass that adds nothing of its own; all behaviour is inherited.
 */
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatchZ extends SpriteBatch {
}
