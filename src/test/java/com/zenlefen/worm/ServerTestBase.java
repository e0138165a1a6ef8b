package com.zenlefen.worm;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.zenlefen.common.game.BadGame;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;

import standin.GameDriver;
import standin.GameServer;

/**
 * Starts the stand-in game server, points Config.ADDRESS at it and runs MainActivity to the enter
 * screen, with "Tester" as the player's name.
 */
public abstract class ServerTestBase {
	protected GameServer server;
	protected GameDriver driver;

	@Before
	public void startOnTheEnterScreen() throws IOException {
		server = new GameServer();
		// This is set before the driver starts, so the game reaches this server.
		Config.ADDRESS = server.address();
		driver = new GameDriver().start();
		assertTrue(driver.runUntil(() -> driver.<Game>game().getScreen() instanceof EnterScreen, 20000));
		UserData.setName("Tester");
	}

	@After
	public void stop() {
		server.stop();
		// The game's UDP client is closed as well, so its socket does not outlive the test.
		driver.<BadGame>game().getUdpClient().close();
	}
}
