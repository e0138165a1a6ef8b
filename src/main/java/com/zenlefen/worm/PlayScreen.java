/*
 * Runs a single play session. The constructor installs a loading task that waits before the screen
 * starts. init then builds a fresh WormLogic actor, registers it for server pushes and sends a
 * join request. The remaining methods forward back-key, music and feature-view events to that
 * shared logic.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.math.MathUtils;
import com.zenlefen.common.DrawNothingLoadingTask;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.common.screen.TheScreen;
import com.zenlefen.communication.UdpClient;
import com.zenlefen.protobuf.LoginResponse;
import com.zenlefen.protobuf.Msg;

public class PlayScreen extends TheScreen {

	/**
	 * Loading ends once the ad flag is set or at least one millisecond has passed since
	 * prepareLoading stamped start_time; postLoading then stops whatever music is playing.
	 */
	DrawNothingLoadingTask waiting_task = new DrawNothingLoadingTask() {
		long start_time = 0L;

		@Override
		public boolean processLoading() {
			long time_now = System.currentTimeMillis();
			return DoodleActivity.is_doodle_ad_ready || time_now - start_time > 0;
		}

		@Override
		public void prepareLoading() {
			start_time = System.currentTimeMillis();

		}

		@Override
		public void postLoading() {
			getGame().getAudio().stop_music();
		}

	};

	private LoginResponse loginResponse;

	public PlayScreen(TheGame game, LoginResponse loginResponse) {
		super(game);
		this.loginResponse = loginResponse;
		setClearColor(0.21176471f, 0.21176471f, 0.21176471f);
		setLoadingTask(waiting_task);
	}

	public static WormLogic wormLogic;

	@Override
	public void init() {
		// wormLogic is static, so an instance left by an earlier PlayScreen survives to this point
		// and is recycled before being replaced.
		if (wormLogic != null) {
			wormLogic.recycle();
		}

		wormLogic = new WormLogic(this);
		wormLogic.setId(loginResponse.id);
		getStage().addActor(wormLogic);
		getGame().getUdpClient().setServerPushListener(wormLogic);
		// Picks character 0 or 1 at random each session; it is kept in memory and only persisted
		// when UserData.save runs.
		UserData.setCharacter(MathUtils.random(1));
		join();
	}

	@Override
	public boolean onBackKeyClicked() {
		wormLogic.onBackKeyClicked();
		return true;
	}

	private void join() {
		wormLogic.setWaitingSignVisibility(true);
		API.JoinGame(getGame(), UserData.getName(), new UdpClient.ServerResponseListener() {
			@Override
			public void onTimeout() {
				wormLogic.setWaitingSignVisibility(false);
				join();
			}

			@Override
			public void onServerResponse(Msg msg) {
				wormLogic.setWaitingSignVisibility(false);
			}
		});
	}

	public void onFeatureViewClose() {
		if (wormLogic != null) {
			wormLogic.onFeatureViewClose();
		}
	}

	public void choose_music() {
		if (wormLogic != null)
			wormLogic.choose_music();
	}

	public void play_music() {
		if (wormLogic != null)
			wormLogic.play_music();
	}

}
