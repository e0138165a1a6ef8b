/*
 * A buff button with a countdown label 37 units below it. Each act sets the label to
 * UserData.getLevel10time() minus the current system time in milliseconds. Presses reach the
 * listener set through setButtonDownListener, which may be null until then.
 */
package com.zenlefen.worm.actors;

import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormTexture;

public class LevelBuff extends UntransformedGroup {

	private SeriousButton.ButtonDownListener bdl;

	public LevelBuff() {
		SeriousButton levelBuffBtn = new SeriousButton(WormTexture.level_buff);
		levelBuffBtn.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				if (bdl != null) {
					bdl.onDown();
				}
			}
		});
		addActor(levelBuffBtn);

		TimeLeftLabel timeLeftLabel = new TimeLeftLabel() {
			@Override
			public void act(float delta) {
				super.act(delta);
				setTimeLeft(UserData.getLevel10time() - System.currentTimeMillis());
			}
		};
		timeLeftLabel.setY(-37);
		addActor(timeLeftLabel);
	}

	public void setButtonDownListener(SeriousButton.ButtonDownListener bdl) {
		this.bdl = bdl;
	}
}
