/*
 * Shows a best-score panel with a fixed title label 30 units above a number label, both centred on
 * the group's origin. setScore rebuilds the number text only when the value differs from the last
 * one shown, so it can be called every frame cheaply.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.util.StringUtil;
import com.zenlefen.worm.WormTexture;

public class BestScore extends UntransformedGroup {

	private Label bestscore_score;
	/**
	 * Starts at -1, so the first setScore with any other value fills the initially empty label.
	 */
	private long last_score = -1;

	public BestScore() {

		// BESTSCORE
		Label bestscore_title = new Label("",
				new Label.LabelStyle(WormTexture.font24, new Color(0xD05AF1FF)));
		bestscore_title.setPosition(0, 30);
		bestscore_title.setAlignment(Align.center);
		bestscore_title.setText("BESTSCORE");
		bestscore_title.layout();
		addActor(bestscore_title);

		bestscore_score = new Label(
				"",
				new Label.LabelStyle(WormTexture.font28, new Color(0xD05AF1FF)));
		bestscore_score.setPosition(0, 0);
		bestscore_score.setAlignment(Align.center);
		bestscore_score.layout();
		addActor(bestscore_score);
	}

	public void setScore(long score) {
		if (last_score != score) {
			last_score = score;
			bestscore_score.setText(StringUtil.CommaStyleValue(score));
			bestscore_score.layout();
		}
	}

}
