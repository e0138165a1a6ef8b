/*
 * Builds the on-screen controls as one group: a movement joystick, a speed-up button and a fire
 * joystick, all hidden until one of the three mode setters picks which to show. A touch on a
 * joystick's pad image only records an offset from that stick's centre. The pad's act then clamps
 * or normalises the offset, moves the knob image to it, and reports it to the one
 * UserInputListener as integers scaled so the stick's travel radius equals 100. The speed button
 * reports through the same listener when pressed down.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.worm.WormTexture;

////屏幕输入
public class UserInput extends UntransformedGroup {
	/**
	 * Set through setUserInputListener and shared by both joysticks and the speed button.
	 */
	private UserInputListener userInputListener;
	private TheGame game;
	DirectionController directionController;
	FireDirectionController fireDirectionController;
	WormSeriousButton speedUpBtn;

	public interface UserInputListener {
		void onChangeDirectionInput(int dx, int dy);

		void onSpeedUpInput();

		void onShootInput(int dx, int dy);
	}

	public UserInput(TheGame game) {
		this.game = game;
		// The atlas must already be loaded in the asset manager, since AssetManager.get throws for
		// an unloaded asset.
		TextureAtlas ta = game.getAssetManager().get("biu.atlas");
		addActor(directionController = new DirectionController());
		directionController.setVisible(false);
		speedUpBtn = new WormSeriousButton(ta.findRegion("inplay/button_speed"), ta.findRegion("inplay/button_move1"));
		speedUpBtn.setClickSound(null);
		speedUpBtn.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				if (userInputListener != null) {
					userInputListener.onSpeedUpInput();
				}
			}
		});
		// Same point as the fire joystick's centre (680, 110); none of the mode setters shows both
		// at once.
		speedUpBtn.setPosition(680, 110);
		addActor(speedUpBtn);
		addActor(fireDirectionController = new FireDirectionController());
		// Every control starts hidden; a mode setter decides what appears.
		speedUpBtn.setVisible(false);
		fireDirectionController.setVisible(false);
	}

	public void setUserInputListener(UserInputListener l) {
		userInputListener = l;
	}

	/**
	 * Movement joystick centred at (120, 110) in this group's coordinates: pad takes the touches,
	 * pod is the knob drawn over it.
	 */
	class DirectionController extends UntransformedGroup {
		private static final int center_x = 120;
		private static final int center_y = 110;
		private float press_x;
		private float press_y;
		/**
		 * Written by the touch listener and read by the pad's act on each frame; press_x and
		 * press_y are offsets from the centre.
		 */
		private boolean isPress = false;

		public DirectionController() {
			TextureAtlas ta = game.getAssetManager().get("biu.atlas");
			Image pod = new Image(ta.findRegion("inplay/button_move2"));
			pod.setPosition(center_x - pod.getWidth() / 2, center_y - pod.getHeight() / 2);
			// The knob ignores touches so presses on it reach the pad underneath.
			pod.setTouchable(Touchable.disabled);
			Image pad = new Image(ta.findRegion("inplay/button_move1")) {
				@Override
				public void act(float delta) {
					super.act(delta);
					if (isPress) {
						// Travel radius: pad half-width minus a quarter of the knob width, e.g. a
						// 200-wide pad with an 80-wide knob gives 100 - 20 = 80.
						float wid = getWidth() / 2 - pod.getWidth() / 4;
						float press_r = (float) Math.sqrt(press_x * press_x + press_y * press_y);
						// Equivalent to press_r > wid, so only presses beyond the radius are
						// pulled back onto it with their direction kept: (160, 0) with wid 80
						// becomes (80, 0). A centre press fails the test, so a zero press_r is
						// never divided by.
						if (pod.getWidth() / 2 + press_r > getWidth() / 2 + pod.getWidth() / 4) {
							// The clamped offset is stored back, so later frames already find it
							// in range.
							press_x = press_x * wid / press_r;
							press_y = press_y * wid / press_r;
						}
						pod.setPosition(press_x + center_x - pod.getWidth() / 2,
								press_y + center_y - pod.getHeight() / 2);
						// Scaled so the rim maps to 100: (80, 0) reports (100, 0) and (40, -20)
						// reports (50, -25); the casts truncate toward zero.
						userInputListener.onChangeDirectionInput((int) (press_x * 100 / wid),
								(int) (press_y * 100 / wid));
					} else {
						pod.setPosition(center_x - pod.getWidth() / 2, center_y - pod.getHeight() / 2);
						// Sent on every act while released, so the listener gets a neutral
						// direction continuously, not just once.
						userInputListener.onChangeDirectionInput(0, 0);
					}
				}
			};
			pad.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					onPress(x, y);
					// Returning true claims the touch so the pad also receives its drag and up
					// events.
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					onPress(x, y);
					super.touchDragged(event, x, y, pointer);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					onPressUp();
					super.touchUp(event, x, y, pointer, button);
				}

				private void onPress(float x, float y) {
					isPress = true;
					// x and y are local to the pad; adding the pad's position moves them into this
					// group's coordinates before the centre is subtracted.
					press_x = pad.getX() + x - center_x;
					press_y = pad.getY() + y - center_y;
				}

				private void onPressUp() {
					isPress = false;
				}
			});
			pad.setPosition(center_x - pad.getWidth() / 2, center_y - pad.getHeight() / 2);
			addActor(pad);
			// Added after the pad so the knob draws on top.
			addActor(pod);
		}
	}

	/**
	 * Aiming joystick centred at (680, 110); unlike the movement stick it always pushes the offset
	 * out to the full radius and reports only while held.
	 */
	class FireDirectionController extends UntransformedGroup {
		private static final int center_x = 680;
		private static final int center_y = 110;
		private float press_x;
		private float press_y;
		private boolean isPress = false;

		public FireDirectionController() {
			Image pod = new Image(WormTexture.button_fire_bg);
			pod.setPosition(center_x - pod.getWidth() / 2, center_y - pod.getHeight() / 2);
			pod.setTouchable(Touchable.disabled);
			Image pad = new Image(WormTexture.button_fire) {
				@Override
				public void act(float delta) {
					super.act(delta);
					if (isPress) {
						// Radius is the pad half-width minus the knob half-width, plus 5.
						float wid = getWidth() / 2 - pod.getWidth() / 2 + 5;
						float press_r = (float) Math.sqrt(press_x * press_x + press_y * press_y);
						// A press exactly at the centre has no direction: nothing is aimed or fired.
						if (press_r == 0) {
							return;
						}
						// Every non-zero press is scaled onto the rim, so only direction matters:
						// (30, 40) has length 50 and becomes (0.6 wid, 0.8 wid), reported as
						// roughly (60, 80) after truncation.
						press_x = press_x * wid / press_r;
						press_y = press_y * wid / press_r;
						pod.setPosition(press_x + center_x - pod.getWidth() / 2, press_y + center_y - pod.getHeight() / 2);
						// Called on each act while the stick is held, so shooting repeats for as
						// long as it is pressed.
						userInputListener.onShootInput((int) (press_x * 100 / wid), (int) (press_y * 100 / wid));
					} else {
						// Release only recentres the knob; no shoot call is made.
						pod.setPosition(center_x - pod.getWidth() / 2, center_y - pod.getHeight() / 2);
					}
				}
			};
			pad.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					onPress(x, y);
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					onPress(x, y);
					super.touchDragged(event, x, y, pointer);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					onPressUp();
					super.touchUp(event, x, y, pointer, button);
				}

				private void onPress(float x, float y) {
					isPress = true;
					press_x = pad.getX() + x - center_x;
					press_y = pad.getY() + y - center_y;
				}

				private void onPressUp() {
					isPress = false;
				}
			});
			pad.setPosition(center_x - pad.getWidth() / 2, center_y - pad.getHeight() / 2);
			addActor(pad);
			addActor(pod);
		}
	}

	public void setWormController() {
		directionController.setVisible(true);
		speedUpBtn.setVisible(true);
		fireDirectionController.setVisible(false);
	}

	/**
	 * The speed button is hidden here, so it never covers the fire stick that shares its centre.
	 */
	public void setTankController() {
		directionController.setVisible(true);
		speedUpBtn.setVisible(false);
		fireDirectionController.setVisible(true);
	}

	public void setNoController() {
		directionController.setVisible(false);
		speedUpBtn.setVisible(false);
		fireDirectionController.setVisible(false);
	}
}
