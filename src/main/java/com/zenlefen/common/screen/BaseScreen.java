/*
 * Default Screen lifecycle methods that only log a debug line with the concrete class name, so
 * subclasses override just what they need. render is left for subclasses to implement.
 */
package com.zenlefen.common.screen;

import com.badlogic.gdx.Screen;
import com.zenlefen.util.LogUtil;

public abstract class BaseScreen implements Screen {

	public void resize(int width, int height) {
		LogUtil.debug("screen: " + getClass().getName() + " resize");
	}

	public void show() {
		LogUtil.debug("screen: " + getClass().getName() + " show");
	}

	public void pause() {
		LogUtil.debug("screen: " + getClass().getName() + " pause");
	}

	public void resume() {
		LogUtil.debug("screen: " + getClass().getName() + " resume");
	}

	public void hide() {
		LogUtil.debug("screen: " + getClass().getName() + " hide");
	}

	public void dispose() {
		LogUtil.debug("screen: " + getClass().getName() + " dispse");
	}
}
