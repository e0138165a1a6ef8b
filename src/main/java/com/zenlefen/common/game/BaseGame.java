/*
 * Renders the current screen each frame with a delta in seconds taken from wall-clock
 * milliseconds; the first frame gets delta 0.
 */
package com.zenlefen.common.game;

import com.badlogic.gdx.Game;
import com.zenlefen.util.LogUtil;

public class BaseGame extends Game {
	protected long lastTimeMili;

	@Override
	public void create() {
		LogUtil.setLogLevel(3);
	}

	@Override
	public void render() {
		float delta = 0;
		long cur = System.currentTimeMillis();
		if (lastTimeMili != 0) {
			delta = (cur - lastTimeMili) / 1000f;
		}
		lastTimeMili = cur;

		if (getScreen() != null) {
			getScreen().render(delta);
		}
	}

}
