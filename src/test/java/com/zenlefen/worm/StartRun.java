package com.zenlefen.worm;

import com.badlogic.gdx.Game;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameDriver;
import standin.GameServer;

/**
 * The start run of the README (not a test): starts the stand-in game server on loopback and
 * MainActivity on its host, logs each screen as it shows, and runs until the enter screen has been
 * up for some seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void run() throws IOException {
		// Robolectric's log goes to stdout, so each screen's log line shows.
		ShadowLog.stream = System.out;
		GameServer server = new GameServer();
		Config.ADDRESS = server.address();
		GameDriver driver = new GameDriver().start();
		// There is no assertion: a timeout here ends nothing, and the run goes on.
		driver.runUntil(() -> driver.<Game>game().getScreen() instanceof EnterScreen, 20000);
		driver.runFor(5000);
		server.stop();
	}
}
