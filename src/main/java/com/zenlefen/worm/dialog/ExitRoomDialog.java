/*
 * Asks whether to leave the current room. Yes calls wormLogic.back_to_enter_screen and then hides
 * the dialog, while no only hides it. Both buttons hide through the overridden setVisible, so
 * closing the dialog either way also shuts the top bars through PlatformHelper.
 */
package com.zenlefen.worm.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.PlatformHelper;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormLogic;
import com.zenlefen.worm.WormTexture;
import com.zenlefen.worm.actors.WormSeriousButton;

public class ExitRoomDialog extends UntransformedGroup {

	
	public ExitRoomDialog(final WormLogic wormLogic) {
		Image bg = new Image(WormTexture.white);
		bg.setColor(0, 0, 0, 0.8f);
		bg.setScale(200,120);
		addActor(bg);
		
		Label title = new Label("", new Label.LabelStyle(WormTexture.font64, new Color(2/3f, 2/3f, 2/3f, 1)));
		title.setPosition(400, 300);
		title.setAlignment(Align.center);
		title.setText("Exit Room?");
		title.layout();
		addActor(title);
		
		WormSeriousButton yes = new WormSeriousButton(WormTexture.button_yes, WormTexture.button_bg5);
		yes.setPosition(270-yes.getWidth()/2, 170);
		yes.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				// The room is left first, and hiding afterwards runs setVisible(false), which
				// shuts the top bars.
				wormLogic.back_to_enter_screen();
				setVisible(false);
			}
		});
		addActor(yes);
		
		WormSeriousButton no = new WormSeriousButton(WormTexture.button_no, WormTexture.button_bg5);
		no.setPosition(530-no.getWidth()/2, 170);
		no.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setVisible(false);
			}
		});
		addActor(no);

	}
	
	/**
	 * Showing opens the top bars only for users who are not ad-free, while any hide shuts them
	 * unconditionally.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			if (!UserData.getAdFree()) {
				PlatformHelper.show_top_bars();
			}
		} else {
			PlatformHelper.shut_top_bars();
		}
	}
}
