/*
 * Full-screen modal dialog with a centred background that pops in and shrinks out using scale and
 * alpha actions. show queues the pop-in animation and registers the dialog with its Dialogable.
 * dismiss plays the shrink-and-fade and removes the dialog through the Dialogable when it
 * finishes. setCelebration, called before show, adds twenty balloons that rise and sway during
 * that next showing.
 */
package com.zenlefen.common;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

public class UglyDialog extends Group {
	protected static final int closeY = 415;
	protected static final int closeX = 680;
	protected static final int title_mid_height = 415;
	/**
	 * Set once a dismiss starts; reset clears it.
	 */
	protected boolean is_closed;
	private boolean isCelebration;
	private TextureRegion[] balloon = new TextureRegion[3];
	private Image[] balloons = new Image[20];
	private TheGame game;
	protected Image background;
	private Dialogable dialogable;
	TextureAtlas ta;
	
	public UglyDialog(final TheGame game, Dialogable dialogable) {
		LogUtil.info("new dialog");

		this.game = game;
		this.dialogable = dialogable;
		// Origin at screen centre so the scale actions zoom about the middle of the screen.
		setOrigin(Configuration.width/2, Configuration.height/2);
		// ui/ui.atlas must already be loaded in the game's asset manager when the constructor
		// runs.
		ta = game.getAssetManager().get("ui/ui.atlas");

		// A touchable, screen-sized empty actor gives the group a hit target across the whole
		// screen, so touches there land on the dialog.
		Actor empty = new Actor();
		empty.setWidth(Configuration.width);
		empty.setHeight(Configuration.height);
		addActor(empty);
		// Overridable, and it runs during construction, before any subclass fields are
		// initialised.
		setBackground(ta);
		
		balloon[0] = ta.findRegion("balloon1");
		balloon[1] = ta.findRegion("balloon2");
		balloon[2] = ta.findRegion("balloon3");
	}
	
	protected void setBackground (TextureAtlas ta) {
		background = new Image(ta.findRegion("bg_dialog"));
		background.setX(Configuration.width/2 - background.getWidth()/2);
		background.setY(Configuration.height/2 - background.getHeight()/2);
		addActor(background);
	}
	
	protected void setDialogable(Dialogable dialogable) {
		this.dialogable = dialogable;
	}

	protected void setGame(TheGame game) {
		this.game = game;
	}
	
	public UglyDialog setCelebration() {
		this.isCelebration = true;
		return this;
	}
	
	public TheGame getGame() {
		return game;
	}
	
	public Dialogable getDialogable() {
		return dialogable;
	}
	
	/**
	 * Drops running actions, reopens the dialog and queues the pop-in; this also lets a dialog
	 * already shown replay it.
	 */
	public void reset() {
		clearActions();
		is_closed = false;
		addAction(showAction());
	}
	
	public void show() {
		reset();
		dialogable.addDialog(this);
	}
	
	public void dismiss() {
		// Ignored while any action runs, so a dismiss during the pop-in, or a second dismiss, does
		// nothing.
		if (getActions().size == 0) {
			is_closed = true;
			addAction(dismissAction());
		}
	}
	
	/**
	 * No animation: the dialog is removed from the Dialogable at once.
	 */
	public void dismissAtOnce() {
		is_closed = true;
		dialogable.removeDialog(this);
	}
	
	/**
	 * Swell to 1.05, then shrink to 0.5 over 0.2 s while fading out, then remove itself.
	 */
	private Action dismissAction() {
		return Actions.sequence(
				Actions.parallel(Actions.sequence(
						Actions.scaleTo(1.05f, 1.05f, 0.1f),
						Actions.scaleTo(0.5f, 0.5f, 0.1f)
						), Actions.alpha(0.0f, 0.2f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						dialogable.removeDialog(UglyDialog.this);
					}
				}));
	}
	
	private Action showAction() {
		// Start at half size and invisible, overshoot to 1.05, dip to 0.97 and settle at 1.0 over
		// 0.2 s, fading in over the first 0.1 s.
		ParallelAction showAction = Actions.parallel(Actions.sequence(
				Actions.scaleTo(0.5f, 0.5f, 0.0f),
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(0.97f, 0.97f, 0.05f),
				Actions.scaleTo(1.0f, 1.0f, 0.05f)),
				Actions.sequence(Actions.alpha(0.f, 0.f), Actions.alpha(1.f, 0.1f)));
		if(isCelebration){
			// The flag is consumed, so only this showing celebrates.
			isCelebration = false;
			ArrayList<Integer> int_list = new ArrayList<Integer>();
			for(int i=0; i<20;i++){
				int_list.add(i);
			}
			// Shuffled indices give each balloon a different row below the screen, 45 px apart.
			Collections.shuffle(int_list);
			for(int i=0;i<20;i++){
				// One of the three balloon regions, randomly mirrored.
				balloons[i] = new Image(balloon[MathUtils.random(2)]);
				balloons[i].setScaleX(MathUtils.randomBoolean()?1:-1);
				final Image image = balloons[i];
				// Spread across the screen: (i+1)*38+50 runs from 88 to 810 px, minus 0 to 100 at
				// random, then shifted one balloon width left for even i and right for odd i.
				image.setX( (i+1)*38 + 50 -MathUtils.random(100) - (i%2==0?1:-1)*image.getDrawable().getMinWidth());
				image.setOrigin(balloons[i].getDrawable().getMinWidth()/2,balloons[i].getDrawable().getMinHeight()/2);
				// Tilt between -10 and 10 degrees.
				image.rotateBy(10-MathUtils.random(20));
				image.setY(int_list.get(i)*-45-image.getDrawable().getMinHeight());
				addActor(image);
			}
			// Added to the parallel, so it runs on the first frame of the pop-in.
			showAction.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					for(int i=0;i<20;i++){
						final Image b = balloons[i];
						if(b.getActions().size!=0)b.clearActions();
						DelayAction  d = Actions.delay(2.f);
						// Rise 1440 px, three screen heights, over 5 s.
						MoveByAction m1 = Actions.moveBy(0,1440,5f);
						float drop = (i%2==0?1:-1)*b.getDrawable().getMinWidth();
						MoveByAction m2 = Actions.moveBy(drop,0,1f,Interpolation.sine);
						float wave = (i%2==0?1:-1)*-b.getDrawable().getMinWidth();
						// Sway one balloon width and back every 2 s forever, with sine easing;
						// even and odd balloons start in opposite directions.
						b.addAction(Actions.parallel(d, m1,
								Actions.forever(Actions.sequence(m2,Actions.moveBy(wave,0,1f,Interpolation.sine)))));
					}
				}
			}));
		}
		return showAction;
	}

	/**
	 * The Back key dismisses with the animation, under the same rule as dismiss.
	 */
	public void onBackKeyClicked(){
		dismiss();
	}
}
