/*
 * Game base that owns the resources screens share: an asset manager, an audio manager, a sprite
 * batch, a shape renderer, an orthographic camera and a UDP client, built in create() and released
 * in dispose(). Each frame it renders the current screen through BaseGame. It then asks the UDP
 * client to check response timeouts about once per second of accumulated frame time. Last, it lets
 * the audio manager play a queued sound. changeScreen routes screen switches through a
 * TransientScreen that loads the target first.
 */
package com.zenlefen.common.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zenlefen.common.Configuration;
import com.zenlefen.common.screen.LoadingScreen;
import com.zenlefen.common.screen.TransientScreen;
import com.zenlefen.communication.UdpClient;
import com.zenlefen.util.LogUtil;

/**
 * 
 * 通用游戏接口类
 * 
 * 
 */

public class BadGame extends BaseGame {
	private UdpClient udpClient;
	private AssetManager manager;
	private AudioManager audio;
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera cameraOrtho;
	private PerspectiveCamera cameraPerspective;
	/**
	 * Seconds summed since the last UDP timeout check; 1 is subtracted rather than reset so
	 * leftover time carries over, e.g. 1.02 becomes 0.02.
	 */
	private float udp_timeout_acc;

	@Override
	public void create() {
		super.create();
		manager = new AssetManager();
		audio = new AudioManager();

		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();

		cameraOrtho = new OrthographicCamera();
		// Y-up camera covering Configuration.width by Configuration.height units.
		cameraOrtho.setToOrtho(false, Configuration.width, Configuration.height);

		udpClient = new UdpClient();
	}

	public void dispose() {
		super.dispose();
		LogUtil.debug("game disposed!");
		spriteBatch.dispose();
		shapeRenderer.dispose();
		manager.dispose();
		udpClient.close();
	}

	public AssetManager getAssetManager() {
		return manager;
	}

	public AudioManager getAudio() {
		return audio;
	}

	public OrthographicCamera getCameraOrtho() {
		return cameraOrtho;
	}

	public PerspectiveCamera getCameraPerspective() {
		return cameraPerspective;
	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}
	
	public ShapeRenderer getShapeRenderer(){
		return shapeRenderer;
	}

	/**
	 * 切换新的Screen
	 * 
	 * @param toScreen
	 */
	public void changeScreen(LoadingScreen toScreen) {
		// The target isn't shown directly; the transition screen loads it over several frames and
		// then sets it.
		setScreen(new TransientScreen(toScreen));
	}

	public UdpClient getUdpClient() {
		return udpClient;
	}

	public void render() {
		super.render();

		float delta = Gdx.graphics.getDeltaTime();
		udp_timeout_acc += delta;

		if (udp_timeout_acc > 1) {
			udp_timeout_acc -= 1;
			udpClient.notifyTimeoutResponseListener(System.currentTimeMillis());
		}

		// BaseGame's millisecond timestamp, set in super.render() this frame, serves as the
		// current time for sound spacing.
		audio.play_by_gl_thread(lastTimeMili);
	}

}
