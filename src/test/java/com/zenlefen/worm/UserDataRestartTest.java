/*
 * Checks that what UserData saves comes back after GameDriver.restart, which finishes and destroys
 * MainActivity and then starts a new one. The second test empties the "worm" preferences before
 * restarting and still expects the saved coins.
 */
package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class UserDataRestartTest {

	/**
	 * Returns the outcome instead of asserting, so each caller asserts it.
	 */
	private static boolean onEnterScreen(GameDriver driver) {
		return driver.runUntil(() -> ((Game) driver.activity.getApplicationListener()).getScreen() instanceof EnterScreen, 20000);
	}

	@Test
	public void valuesSurviveARestartOfMainActivity() {
		GameDriver driver = new GameDriver().start();
		assertTrue(onEnterScreen(driver));

		UserData.setCoin(4321);
		UserData.save_coin();
		UserData.save_skin(true, 3);
		UserData.save_skin(false, 5);
		UserData.setMusicOn(false);
		UserData.setSoundOn(false);
		UserData.setName("Tester");
		UserData.setBestScore(777);
		UserData.saveBestScore();
		UserData.addExp2time(3600000);
		UserData.addLevel10time(86400000);
		// Read right after the add calls and compared exactly after the restart, so the stored
		// values must come back unchanged.
		long exp2 = UserData.getExp2time(), level10 = UserData.getLevel10time();
		// Set after save_coin, so reading 4321 after the restart would mean the dispose-time save
		// did not run.
		UserData.setCoin(4322); // kept by the save() that disposing the game runs

		driver.restart();
		assertTrue(onEnterScreen(driver));

		assertEquals(4322, UserData.getCoin());
		assertTrue(UserData.isSkinHave(true, 3));
		assertTrue(UserData.isSkinHave(false, 5));
		// Skin 5 was saved only for false, so the flag and the index must be kept apart.
		assertFalse(UserData.isSkinHave(true, 5));
		assertFalse(UserData.isMusicOn());
		assertFalse(UserData.isSoundOn());
		assertEquals("Tester", UserData.getName());
		assertEquals(777, UserData.getBestScore());
		assertEquals(exp2, UserData.getExp2time());
		assertEquals(level10, UserData.getLevel10time());
	}

	@Test
	public void aValueLostFromTheFirstFileIsReadFromTheSecond() {
		GameDriver driver = new GameDriver().start();
		assertTrue(onEnterScreen(driver));
		UserData.setCoin(4321);
		UserData.save_coin();

		// The "worm" file is empty from here on, so the 4321 read after the restart cannot come
		// from it.
		RuntimeEnvironment.getApplication().getSharedPreferences("worm", Context.MODE_PRIVATE).edit().clear().commit();
		driver.restart();
		assertTrue(onEnterScreen(driver));

		assertEquals(4321, UserData.getCoin());
	}
}
