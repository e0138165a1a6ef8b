/*
 * A sale button with a countdown label 40 units below it. The caller feeds the remaining time
 * through setTimeLeft. On each act the whole group hides itself whenever the label reports no
 * seconds left, and shows itself again otherwise.
 */
package com.zenlefen.worm.actors;

import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.WormTexture;

public class SaleButton extends UntransformedGroup {

	WormSeriousButton sale_button;
	TimeLeftLabel timeLeftLabel;
	
	public SaleButton() {
		sale_button = new WormSeriousButton(WormTexture.button_sale);
		addActor(sale_button);
	
		timeLeftLabel = new TimeLeftLabel();
		timeLeftLabel.setY(-40);
		addActor(timeLeftLabel);
	}
	
	public void setTimeLeft(long timeLeft) {
		timeLeftLabel.setTimeLeft(timeLeft);
	}
	
	public WormSeriousButton getButton() {
		return sale_button;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);

		setVisible(timeLeftLabel.getSecondLeft() > 0);
	}
}
