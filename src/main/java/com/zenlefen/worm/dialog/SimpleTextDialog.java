/*
 * Shows a short message centred on a 400 by 200 panel over a dimmed backdrop. The panel closes
 * with an x button that only hides it, and setText replaces the message.
 */
package com.zenlefen.worm.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.WormTexture;
import com.zenlefen.worm.actors.WormSeriousButton;

public class SimpleTextDialog extends UntransformedGroup {

	private Label text_label;
	
	public SimpleTextDialog() {
		Image bg = new Image(WormTexture.white);
		bg.setColor(0,0,0,0.8f);
		bg.setScale(200,120);
		addActor(bg);
		
		// Draws the bg9 nine-patch stretched to this actor's bounds with its tint and the parent's
		// alpha; the panel spans x 200 to 600 and y 140 to 340.
		Actor dialog_bg = new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				Color color = getColor();
				batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
				WormTexture.bg9.draw(batch, getX(), getY(), getWidth(), getHeight());
			}
		};
		dialog_bg.setWidth(400);
		dialog_bg.setHeight(200);
		dialog_bg.setPosition(400 - dialog_bg.getWidth()/2, 240 - dialog_bg.getHeight()/2);
		addActor(dialog_bg);
		
		text_label = new Label("", new Label.LabelStyle(WormTexture.font24, new Color(0.99215686f, 0.7490196f, 0.20784314f, 1)));
		text_label.setAlignment(Align.center);
		text_label.setPosition(400, 240);
		addActor(text_label);

		WormSeriousButton x = new WormSeriousButton(WormTexture.button_x);
		// Places the close button near the panel's top-right corner.
		x.setPosition(570-x.getWidth()/2, 310-x.getHeight()/2);
		x.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setVisible(false);
			}
		});
		addActor(x);
	}
	
	public void setText(String text) {
		text_label.setText(text);
		// Calling layout right after setText rebuilds the label's text layout for the new message
		// before it is next drawn.
		text_label.layout();
	}
}
