/*
 * Shows a rating prompt half a second after show() is called. Yes hides the prompt and calls
 * PlatformHelper.rate, while the x button only hides it. show() sets a pending flag, act counts
 * elapsed time while that flag is set and the dialog is hidden, and any setVisible(false) clears
 * the flag.
 */
package com.zenlefen.worm.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.PlatformHelper;
import com.zenlefen.worm.WormTexture;
import com.zenlefen.worm.actors.WormSeriousButton;

public class RateDialog extends UntransformedGroup {

	public RateDialog() {
		Image bg = new Image(WormTexture.white);
		bg.setColor(0, 0, 0, 0.9f);
		bg.setScale(200, 120);
		addActor(bg);

		Image rate_content = new Image(WormTexture.rate_bg);
		rate_content.setPosition(400f - rate_content.getWidth()/2f, 240 - rate_content.getHeight()/2f);
		addActor(rate_content);
		
		WormSeriousButton yes = new WormSeriousButton(WormTexture.button_yes, WormTexture.button_bg5);
		yes.setPosition(400f - yes.getWidth()/2f, 140 - yes.getHeight()/2f);
		yes.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setVisible(false);
				PlatformHelper.rate();
			}
		});
		addActor(yes);
		
		WormSeriousButton x = new WormSeriousButton(WormTexture.button_x);
		x.setPosition(590f - x.getWidth()/2f, 366 - x.getHeight()/2f);
		x.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setVisible(false);
			}
		});
		addActor(x);
	}
	
	/**
	 * Set by show() and cleared by setVisible(false); while it is set and the dialog is hidden,
	 * act builds up the delay.
	 */
	private boolean is_show;
	private float show_delta;
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// This relies on act still being called while the group is hidden, which scene2d's
		// Group.act does for all of its children.
		if (is_show && !isVisible()) {
			show_delta += delta;
			if (show_delta > 0.5f) {
				setVisible(true);
			}
		}
	}
	
	@Override
	public void setVisible(boolean show) {
		super.setVisible(show);
		if (!show) {
			is_show = false;
		}
	}
	
	public void show() {
		is_show = true;
	}
}
