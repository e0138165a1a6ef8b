/*
 * Opens on EnterScreen and saves UserData before disposal. When resumed with true, it restarts
 * music on the current screen if that is an enter or play screen; false only records the flag.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.Screen;
import com.zenlefen.common.game.TheGame;

public class WormGame extends TheGame {
	protected boolean pause_or_resume = true;

	@Override
	public void create() {
		super.create();
		changeScreen(new EnterScreen(this));
	}

	@Override
	public void dispose() {
		UserData.save();
		super.dispose();
	}

	public void pause_or_resume(boolean b) {
		pause_or_resume = b;
		if (pause_or_resume) {
			Screen _screen = getScreen();
			if (_screen instanceof EnterScreen)
				((EnterScreen) _screen).play_music();
			else if (_screen instanceof PlayScreen)
				((PlayScreen) _screen).play_music();
		}
	}
}
