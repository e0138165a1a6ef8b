/*
 * Actor that draws one texture, made from the given pixmap, stretched over the whole configured
 * screen with blending off.
 */
package com.zenlefen.common;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BackgroundActor extends Actor{
	private Pixmap bg_pixmap;
	private Texture bg_texture;
	
	public BackgroundActor(Pixmap banner) {
		this.bg_pixmap = banner;
		this.bg_texture = new Texture(banner);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The running batch is ended and restarted around the opaque draw; blending is then turned
		// back on and the batch is left begun, as it was on entry.
		batch.end();
		batch.disableBlending();
		batch.begin();
		batch.draw(bg_texture, 0, 0, Configuration.width, Configuration.height);
		batch.end();
		batch.enableBlending();
		batch.begin();
	}
}
