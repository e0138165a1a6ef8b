package com.zenlefen.worm;

import com.badlogic.gdx.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameDriver;

/**
 * The start run of the README (not a test): starts MainActivity on its host, logs each screen as
 * it shows, and runs until the enter screen has been up for some seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		GameDriver driver = new GameDriver().start();
		driver.runUntil(() -> ((Game) driver.activity.getApplicationListener()).getScreen() instanceof EnterScreen, 20000);
		driver.runFor(5000);
	}
}
