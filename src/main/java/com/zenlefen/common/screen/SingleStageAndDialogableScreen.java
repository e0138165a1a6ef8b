/*
 * Loading screen that builds its own Stage on show, stretched to the configured size and drawn
 * with the game's shared sprite batch. It adds a dialog group above the subclass's actors. Each
 * frame it clears to a settable colour, then acts and draws the stage. Dialog calls delegate to
 * the dialog group, and the back key goes to its first dialog while one is showing.
 */
package com.zenlefen.common.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenlefen.common.Configuration;
import com.zenlefen.common.Dialogable;
import com.zenlefen.common.StackableDialogGroup;
import com.zenlefen.common.UglyDialog;
import com.zenlefen.common.game.TheGame;

/**
 * 使用自带Stage的BadScreen，同时包含DialogGroup
 * 
 * 
 */

public abstract class SingleStageAndDialogableScreen extends LoadingScreen
		implements Dialogable {

	protected Stage stage;
	protected StackableDialogGroup dialogGroup;
	private float clearRed = 0;
	private float clearGreen = 0;
	private float clearBlue = 0;

	public SingleStageAndDialogableScreen(TheGame game) {
		super(game);
	}

	public Stage getStage() {
		return stage;
	}

	@Override
	public void show() {
		super.show();
		// stage and dialogGroup stay null until show(), so render and the dialog methods rely on
		// show() having run first.
		initStage();
		init();
		// Created after init() so the group is added last and drawn above the screen's own actors.
		dialogGroup = new StackableDialogGroup();
		stage.addActor(dialogGroup);
		// Registers the stage for input under the "ui" key so its actors receive touches.
		addInputProcessor("ui",stage);
	}
	
	public void initStage(){
		stage = new Stage(new StretchViewport(Configuration.width, Configuration.height), getGame().getSpriteBatch());
	}

	public abstract void init();

	public void setClearColor(float r, float g, float b) {
		clearRed = r;
		clearGreen = g;
		clearBlue = b;
	}

	@Override
	public void render(float delta) {
		// Alpha is fixed at 1, and the depth buffer is cleared along with colour.
		Gdx.gl.glClearColor(clearRed, clearGreen, clearBlue, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public boolean onBackKeyClicked() {
		// Only child 0 gets the key, and it must be an UglyDialog for the cast; returning true
		// marks the key as consumed.
		if (dialogGroup.isDialogStatus()) {
			((UglyDialog) dialogGroup.getChildren().get(0))
					.onBackKeyClicked();
			return true;
		}
		return false;
	}

	public boolean isDialogStatus() {
		return dialogGroup.isDialogStatus();
	}

	@Override
	public boolean isDialogExist(UglyDialog d) {
		return dialogGroup.isDialogExist(d);
	}

	@Override
	public boolean isDialogExist(Class<? extends UglyDialog> d) {
		return dialogGroup.isDialogExist(d);
	}

	@Override
	public void addDialog(UglyDialog dialog) {
		dialogGroup.addActor(dialog);
	}

	@Override
	public void removeDialog(UglyDialog dialog) {
		dialogGroup.removeActor(dialog);
	}

}
