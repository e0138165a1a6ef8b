/*
 * Transition screen that loads the next screen across frames: frame 0 only draws, frame 1 disposes
 * the previous screen, and from frame 2 it polls loading until done, then runs postLoading and
 * switches. drawLoading runs on every frame, including the switching one.
 */
package com.zenlefen.common.screen;

import com.badlogic.gdx.Screen;

/**
 * 转场界面
 * 
 * 
 */
public class TransientScreen extends BadInputScreen {
	private LoadingScreen nextScreen;
	private Screen lastScreen = getGame().getScreen();
	private int frame;

	public TransientScreen(LoadingScreen nextScreen) {
		super(nextScreen.getGame());
		this.nextScreen = nextScreen;
	}

	@Override
	public void show() {
		nextScreen.prepareLoading();
	}

	@Override
	public void render(float delta) {
		// 以下顺序不能变换
		if (frame == 0) {
		} else if (frame == 1) {
			if (lastScreen != null) {
				lastScreen.dispose();
			}
		} else {
			if (nextScreen.processLoading()) {
				nextScreen.postLoading();
				getGame().setScreen(nextScreen);
			}
		}

		nextScreen.drawLoading(frame);

		frame++;
	}

	@Override
	public boolean onBackKeyClicked() {
		return false;
	}
}
