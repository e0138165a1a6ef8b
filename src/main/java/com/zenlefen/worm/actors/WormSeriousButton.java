/*
 * Adds the game's shared button click sound to each SeriousButton constructor. It also answers the
 * base class's is_sound_on query from the user's saved sound setting.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormAudio;

public class WormSeriousButton extends SeriousButton{
	
	public WormSeriousButton(TextureRegion background) {
		super(background);
		this.setClickSound(WormAudio.sound_map.get(WormAudio.button));
	}

	public WormSeriousButton(TextureRegion icon, TextureRegion background) {
		super(icon, background);
		this.setClickSound(WormAudio.sound_map.get(WormAudio.button));

	}

	public WormSeriousButton(TextureRegion icon, TextureRegion background,
			boolean isNoClickEffect) {
		super(icon, background, isNoClickEffect);
		this.setClickSound(WormAudio.sound_map.get(WormAudio.button));

	}

	public WormSeriousButton(TextureRegion background, boolean isNoClickEffect) {
		super(background, isNoClickEffect);
		this.setClickSound(WormAudio.sound_map.get(WormAudio.button));

	}

	@Override
	protected boolean is_sound_on() {
		return UserData.isSoundOn();
	}
}
