package com.zenlefen.common.screen;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.ObjectMap;
import com.zenlefen.common.game.BadGame;

/**
 * A screen that receives input through its named processors, in the order they were added, and
 * the back key through onBackKeyClicked.
 */
public abstract class BadInputScreen extends BadScreen {
	private InputMultiplexer inputMultiplexer = new InputMultiplexer();
	private ObjectMap<String, InputProcessor> processors = new ObjectMap<String, InputProcessor>();

	public BadInputScreen(BadGame game) {
		super(game);
	}

	/**
	 * A processor added under a name already used replaces the old one.
	 */
	public void addInputProcessor(String name, InputProcessor processor) {
		InputProcessor old = processors.put(name, processor);
		if (old != null) {
			// The old processor is removed before the new one is added, so one name never feeds
			// input twice; the replacement goes last in the order.
			inputMultiplexer.removeProcessor(old);
		}
		inputMultiplexer.addProcessor(processor);
	}

	public InputProcessor getInputProcessor() {
		// Always the same multiplexer, so processors added after the screen is set still get
		// input.
		return inputMultiplexer;
	}

	/**
	 * @return true when the key was handled
	 */
	public abstract boolean onBackKeyClicked();
}
