/*
 * Screen base for TheGame, with a shared time-seeded Random and a getGame narrowed to TheGame.
 */
package com.zenlefen.common.screen;

import com.zenlefen.common.game.TheGame;

import java.util.Random;

public abstract class TheScreen extends SingleStageAndDialogableScreen {
	public static Random random = new Random(System.currentTimeMillis());

	public TheScreen(TheGame game) {
		super(game);
	}

	public TheGame getGame() {
		return (TheGame) super.getGame();
	}
}
