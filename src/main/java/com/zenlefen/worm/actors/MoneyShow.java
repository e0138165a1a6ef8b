/*
 * A coin counter made of a right-aligned amount label, a coin button and an optional plus button.
 * Each act compares UserData's coin count with the last value shown and rebuilds the text with
 * thousands commas only when it has changed. Both buttons forward presses to the listener set
 * later. With show_plus false, the plus button is hidden, the coin button ignores presses, and the
 * label and coin shift 20 units right.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormTexture;

public class MoneyShow extends UntransformedGroup {

	private SeriousButton.ButtonDownListener bdl;

	/**
	 * Starts at 0 to match the label's initial text "0", so a balance of 0 needs no rebuild.
	 */
	private long last_money_show;
	private Label money_left;
	
	
	public MoneyShow() {
		this(true);
	}
	
	public MoneyShow(final boolean show_plus) {
		
		// 当前货币
		int offset_x;
		
		if (show_plus) {
			offset_x = 0;
		} else {
			offset_x = 20;
		}
		
		money_left = new Label("0", new Label.LabelStyle(WormTexture.font24, new Color(0xFDC135FF)));
		money_left.setPosition(offset_x + 704, 438);
		money_left.setAlignment(Align.right);
		addActor(money_left);

		// 圆形购买货币按钮
		SeriousButton coin = new SeriousButton(WormTexture.image_coin);
		coin.setPosition(offset_x + 745, 455);
		coin.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				if (show_plus) {
					if (bdl != null) {
						bdl.onDown();
					}
				}
			}
		});
		addActor(coin);
		
		SeriousButton coin_plus = new SeriousButton(WormTexture.button_plus);
		coin_plus.setPosition(777, 455);
		coin_plus.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				if (bdl != null) {
					bdl.onDown();
				}
			}
		});
		coin_plus.setVisible(show_plus);
		addActor(coin_plus);

	}

	public void setButtonDownListener(SeriousButton.ButtonDownListener bdl) {
		this.bdl = bdl;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (UserData.getCoin() != last_money_show) {
			last_money_show = UserData.getCoin();
			
			// 当前货币，每三位加逗号

			StringBuffer s = new StringBuffer("" + last_money_show);
			StringBuffer s2 = new StringBuffer();

			for (int i = s.length() - 1, count = 0; i >= 0; i--) {
				// Digits are walked from the right, and a comma goes in before every third one:
				// 1234567 becomes 1,234,567.
				if (count > 0 && count % 3 == 0) {
					s2.insert(0, ',');
				}
				s2.insert(0, s.charAt(i));
				count++;
			}

			money_left.setText(s2);
			money_left.layout();
			
		}
		
	}
}
