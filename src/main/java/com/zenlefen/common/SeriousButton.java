/*
 * Centred button: an ImageButton placed so the group's position is its centre, with an optional
 * icon drawn on top. When pressed, the down drawable and the icon grow to 1.1 times their size
 * unless the no-effect flag is set. The listener setters attach scene2d listeners that play the
 * click sound through the game's audio and then call back; doClick fires the stored callbacks
 * directly.
 */
package com.zenlefen.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenlefen.common.game.TheGame;

public class SeriousButton extends UntransformedGroup {

	/**
	 * No icon, with the grow-on-press effect.
	 */
	public SeriousButton(TextureRegion background) {
		this(background, false);
	}

	/**
	 * Icon on a background, with the grow-on-press effect.
	 */
	public SeriousButton(TextureRegion icon, TextureRegion background) {
		this(icon,background,false);
	}
	
	/**
	 * isNoClickEffect true turns off the grow-on-press effect.
	 */
	public SeriousButton(TextureRegion icon, TextureRegion background, boolean isNoClickEffect) {
		// The background constructor builds and adds the button first, so the icon is added after
		// it and drawn on top.
		this(background,isNoClickEffect);
		image = new Image(icon);
		// Centre the icon on the group origin and scale it about its middle; it ignores touches,
		// so presses reach the button beneath.
		image.setPosition(-image.getWidth()/2, -image.getHeight()/2);
		image.setOrigin(image.getWidth()/2,image.getHeight()/2);
		image.setTouchable(Touchable.disabled);
		this.addActor(image);
	}
	
	public SeriousButton(TextureRegion background, boolean isNoClickEffect) {
		this.isNoClickEffect=isNoClickEffect;
		
		Sprite sprite_down = new Sprite(background);
		// Scale 1 keeps the pressed look the same size as the normal one.
		if(isNoClickEffect)sprite_down.setScale(1.f);
		else sprite_down.setScale(1.1f);
		Drawable down = new SpriteDrawable(sprite_down) {
			@Override
			public void draw(Batch batch, float x, float y, float width, float height) {
				// SpriteDrawable draws unscaled at the given size; pass the sprite's scale on so it
				// still grows about its centre.
				draw(batch, x, y, width / 2, height / 2, width, height, getSprite().getScaleX(), getSprite().getScaleY(), 0);
			}
		};
		button = new ImageButton(
				new TextureRegionDrawable(background),
				down
				);
		// Shift by half the size so the group's position marks the button's centre, matching the
		// icon.
		button.setPosition(-button.getWidth()/2, -button.getHeight()/2);
		
		this.addActor(button);
	}
	
	/**
	 * Always true here; a subclass can override it to silence click sounds.
	 */
	protected boolean is_sound_on(){
		return true;
	}
	
	public void setClickSound(Sound sound){
		this.click_sound = sound;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// After the children act, the icon scale is synced to the button's pressed state every
		// frame.
		scale_image();
	}

	private void scale_image() {
		if(image != null){
			if (button.isPressed()) {
				if(isNoClickEffect)image.setScale(1.0f);
				else image.setScale(1.1f);
			} else {
				image.setScale(1.0f);
			}
		}		
	}
	
	private Image image;
	private ImageButton button;
	private Sound click_sound;
	private ButtonClickedListener buttonClickedListener;
	private ButtonDownListener buttonDownListener;
	private boolean isNoClickEffect;
	
	public void setClickedListener(final ButtonClickedListener l){
		this.buttonClickedListener = l;
		// Each call adds another ClickListener and keeps the earlier ones; only the latest
		// callback is stored for doClick.
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The sound is played through the application listener, cast to TheGame.
				if(is_sound_on() && click_sound != null) {
					 ((TheGame)Gdx.app.getApplicationListener()).getAudio().play_sound(click_sound);
				}
					
				l.onClicked();
			}
		});
	}
	
	public void setButtonDownListener(final ButtonDownListener l){
		this.buttonDownListener = l;
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(is_sound_on() && click_sound != null) {
					 ((TheGame)Gdx.app.getApplicationListener()).getAudio().play_sound(click_sound);
				}
				l.onDown();
				// The callback fires on press; returning true claims the touch for this listener.
				return true;
			}
		});
	}
	
	/**
	 * Runs the stored callbacks directly, clicked before down, with no sound and no change to the
	 * pressed state.
	 */
	public void doClick(){
		if(buttonClickedListener != null){
			buttonClickedListener.onClicked();
		}
		if(buttonDownListener != null){
			buttonDownListener.onDown();
		}
	}
	
	public static interface ButtonClickedListener {
		void onClicked();
	}
	public static interface ButtonDownListener {
		void onDown();
	}
	
	public ImageButton getImageButton(){
		return button;
	}
}
