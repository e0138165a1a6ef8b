/*
 * A buff button with a countdown label 37 units below it. On every act the label is set to
 * UserData.getExp2time() minus the current system time in milliseconds. Presses are forwarded to
 * the listener given to setButtonDownListener.
 */
package com.zenlefen.worm.actors;

import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormTexture;

public class ExpBuff extends UntransformedGroup {

	private SeriousButton.ButtonDownListener bdl;

	public ExpBuff() {
		SeriousButton expBuffBtn = new SeriousButton(WormTexture.exp_buff);
		expBuffBtn.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				// The listener is read on each press, so it can be set after construction; presses
				// before that are ignored.
				if (bdl != null) {
					bdl.onDown();
				}
			}
		});
		addActor(expBuffBtn);

		TimeLeftLabel timeLeftLabel = new TimeLeftLabel() {
			@Override
			public void act(float delta) {
				super.act(delta);
				setTimeLeft(UserData.getExp2time() - System.currentTimeMillis());
			}
		};
		timeLeftLabel.setY(-37);
		addActor(timeLeftLabel);
		
	}

	public void setButtonDownListener(SeriousButton.ButtonDownListener bdl) {
		this.bdl = bdl;
	}
}
