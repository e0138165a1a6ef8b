package com.zenlefen.common.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.zenlefen.common.screen.BadInputScreen;

/**
 * Sets the input processor once and routes input to the current screen's processors; the back
 * key, which is caught, goes to the current screen's onBackKeyClicked.
 */
public class BadInputGame extends BadGame {
	private InputMultiplexer screenInput = new InputMultiplexer() {
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Input.Keys.BACK) {
				Screen screen = getScreen();
				// Back never reaches the screen's own processors; on a screen that is not a
				// BadInputScreen it is reported unhandled.
				return screen instanceof BadInputScreen && ((BadInputScreen) screen).onBackKeyClicked();
			}
			return super.keyDown(keycode);
		}
	};

	@Override
	public void create() {
		super.create();
		// Catching back keeps the system from acting on it, so it arrives here as keyDown.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		Gdx.input.setInputProcessor(screenInput);
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
		// Clearing drops the previous screen's processors before the new screen's are added.
		screenInput.clear();
		if (screen instanceof BadInputScreen) {
			screenInput.addProcessor(((BadInputScreen) screen).getInputProcessor());
		}
	}
}
