/*
 * Shows a countdown badge. setTimeLeft stores the remaining milliseconds and the wall-clock time
 * it was called. act then works out the whole seconds left, hides the badge at zero, and rewrites
 * the H:MM:SS text and re-centres it only when the second changes.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.WormTexture;

public class TimeLeftLabel extends UntransformedGroup {
	private long timeLeft;
	private long timeSetLeft;
	private long second_left;
	Label time_left;

	public TimeLeftLabel() {
		this(false);
	}
	public TimeLeftLabel(boolean isBig) {
		TextureRegion bg_tr;
		if ( isBig ) {
			bg_tr = WormTexture.boost_time_left_bg;
		} else {
			bg_tr = WormTexture.time_left_bg;
		}
		BitmapFont font = isBig?WormTexture.font32:WormTexture.font16;

		Image bg = new Image(bg_tr);
		bg.setScale(0.9f,0.9f);
		bg.setPosition( -bg.getWidth()*bg.getScaleX()/2, -bg.getHeight()*bg.getScaleY()/2 );
		addActor(bg);

		time_left = new Label("00:00:00",
				new LabelStyle(font,
						Color.WHITE));
		time_left.setPosition( -time_left.getPrefWidth()/2, -time_left.getStyle().font.getCapHeight()+3 );
		time_left.layout();
		addActor(time_left);

		setTouchable(Touchable.disabled);
	}

	public void setTimeLeft(long left) {
		timeLeft = left;
		timeSetLeft = System.currentTimeMillis();
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Example: 3,725,000 ms left right after setTimeLeft gives 3725 s, shown as "1:02:05".
		long second_left_now = (timeLeft-(System.currentTimeMillis()-timeSetLeft))/1000;
		if ( second_left_now < 0 ) second_left_now = 0;
		// Before setTimeLeft runs, timeLeft is 0, so the badge stays hidden.
		setVisible(second_left_now!=0);
		if ( second_left_now != second_left ) {
			second_left = second_left_now;
			long hour = second_left_now/3600;
			int hour_rem = (int) (second_left_now - hour*3600);
			int minute = hour_rem/60;
			int second = hour_rem - minute*60;
			time_left.setText( hour+":"+(minute<10?("0"+minute):minute)+":"+(second<10?("0"+second):second) );
			time_left.setPosition( -time_left.getPrefWidth()/2, -time_left.getStyle().font.getCapHeight()+3 );
			time_left.layout();
		}
	}

	public long getSecondLeft() {
		return second_left;
	}

}
