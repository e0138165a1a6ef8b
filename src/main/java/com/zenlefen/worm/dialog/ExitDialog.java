/*
 * Builds an exit prompt over a dimmed backdrop with three buttons in a row. Yes quits the
 * application through Gdx.app.exit. No hides the dialog and calls
 * PlatformHelper.shut_middle_screen_exit. The third button calls PlatformHelper.show_more_games.
 * set_ad_style and set_no_ad_style move the title and the button row between two heights.
 */
package com.zenlefen.worm.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.PlatformHelper;
import com.zenlefen.worm.WormTexture;
import com.zenlefen.worm.actors.WormSeriousButton;

public class ExitDialog extends UntransformedGroup {

	Image title;
	WormSeriousButton yes;
	WormSeriousButton no;
	WormSeriousButton moregame;

	public ExitDialog() {
		Image bg = new Image(WormTexture.white);
		bg.setColor(0, 0, 0, 0.8f);
		// A white image tinted black at 80% alpha and scaled up, so it darkens whatever lies
		// beneath the dialog.
		bg.setScale(200, 120);
		addActor(bg);

		title = new Image(WormTexture.text_exit);
		title.setPosition(400 - title.getWidth() / 2, 400);
		addActor(title);

		yes = new WormSeriousButton(WormTexture.button_yes,
				WormTexture.button_bg5);
		// Each button is centred on its x by subtracting half its width, giving centres at 170,
		// 400 and 630.
		yes.setPosition(170 - yes.getWidth() / 2, 50);
		yes.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				Gdx.app.exit();
			}
		});
		addActor(yes);

		no = new WormSeriousButton(WormTexture.button_no,
				WormTexture.button_bg5);
		no.setPosition(630 - no.getWidth() / 2, 50);
		no.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setVisible(false);
				PlatformHelper.shut_middle_screen_exit();
			}
		});
		addActor(no);

		moregame = new WormSeriousButton(WormTexture.button_bg3);
		moregame.setPosition(400 - moregame.getWidth() / 2, 50);
		moregame.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				PlatformHelper.show_more_games();
			}
		});
		addActor(moregame);
	}
	
	/**
	 * Restores the y values the constructor sets, which undoes set_no_ad_style.
	 */
	public void set_ad_style() {
		title.setY(400);
		yes.setY(50);
		no.setY(50);
		moregame.setY(50);
	}
	
	/**
	 * Moves the title down from 400 to 280 and the buttons up from 50 to 170, pulling the content
	 * toward the middle.
	 */
	public void set_no_ad_style() {
		title.setY(280);
		yes.setY(170);
		no.setY(170);
		moregame.setY(170);
	}
}
