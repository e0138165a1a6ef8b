/*
 * Concrete game type that screens take; adds nothing to BadInputGame.
 */
package com.zenlefen.common.game;

public class TheGame extends BadInputGame {
	
}
