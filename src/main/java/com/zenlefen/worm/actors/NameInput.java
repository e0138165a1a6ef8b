/*
 * A nickname field centred over a shadow image. It is prefilled from UserData and given the
 * stage's keyboard focus so typed keys reach it at once. When the field asks for an on-screen
 * keyboard, a system text dialog opens instead. The dialog's result is cut to 10 characters, shown
 * in the field and saved to UserData. Back and backspace key presses are routed to the screen's
 * back handler.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.common.screen.TheScreen;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormTexture;

// 名字输入框
public class NameInput extends UntransformedGroup {

	private TextField tf;

	public NameInput(final TheScreen screen) {

		Image tf_bg = new Image(WormTexture.shadow);
		tf_bg.setPosition(400 - tf_bg.getWidth() / 2, 245 - tf_bg.getHeight() / 2);
		addActor(tf_bg);

		String name = UserData.getName();
		tf = new TextField(name, new TextField.TextFieldStyle(
				WormTexture.font20, Color.WHITE, new TextureRegionDrawable(WormTexture.blink), null, null));

		// Puts the cursor after the prefilled name so typing appends to it.
		tf.setCursorPosition(name.length());
		screen.getStage().setKeyboardFocus(tf); // 焦点，接受键盘输入
		tf.setWidth(360);
		tf.setHeight(40);
		tf.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
			@Override
			public void show(boolean visible) {
				Gdx.input.getTextInput(new Input.TextInputListener() {
					@Override
					public void input(String text) {
						// 名字最多10个字符
						String s = text.length() > 10 ? text.substring(0, 10) : text;
						tf.setText(s);

						// What gets saved is the text read back from the field after setText, not
						// the raw dialog input.
						String text2 = tf.getText();
						tf.setCursorPosition(text2.length());
						
						// 保存名字
						UserData.setName(text2);
						UserData.save();
					}

					@Override
					public void canceled() {
					}
				}, "Input Your Nickname:", UserData.getName(), "");
			}
		});

		// Positioned only after the width and height are set, because the centring uses them.
		tf.setPosition(400 - tf.getWidth() / 2, 245 - tf.getHeight() / 2);

		tf.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
					screen.onBackKeyClicked();
					// Returning true marks these keys handled. Every other key falls through to
					// the default InputListener result.
					return true;
				}
				return super.keyDown(event, keycode);
			}
		});
		addActor(tf);
	}

}
