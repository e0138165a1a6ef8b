/*
 * Abstract screen holding the BadGame it belongs to, so subclasses can reach shared resources.
 */
package com.zenlefen.common.screen;

import com.zenlefen.common.game.BadGame;

public abstract class BadScreen extends BaseScreen {
	private BadGame game;

	public BadScreen(BadGame game) {
		super();
		this.game = game;
	}

	public BadGame getGame() {
		return game;
	}
	
}
