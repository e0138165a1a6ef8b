/*
 * Two tests start MainActivity through GameDriver and run frames until the game's screen is
 * EnterScreen. The first checks what loading left behind: assets, fonts, sounds, a default name,
 * the enter stage, music and the middle ad. The second stores music and adFree values before the
 * start, and checks that music stays silent and no middle ad is shown.
 */
package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.zenlefen.common.game.BadGame;
import com.zenlefen.common.screen.TransientScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdService;
import standin.GameDriver;

/**
 * J1: MainActivity loads behind the loading screen, waits for the ad and shows the enter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Fails the test if EnterScreen does not show within 20 s of real time, since frames run every
	 * 16 ms or so. Otherwise it returns that screen.
	 */
	private static EnterScreen waitForEnterScreen(GameDriver driver) {
		assertTrue(driver.runUntil(() -> ((Game) driver.activity.getApplicationListener()).getScreen() instanceof EnterScreen, 20000));
		return (EnterScreen) ((Game) driver.activity.getApplicationListener()).getScreen();
	}

	@Test
	public void loadsThenShowsTheEnterScreenWithMusicAndTheMiddleAd() {
		GameDriver driver = new GameDriver().start();
		// start only sets up the surface, and this first frame creates the game, so the screen and
		// asset manager checked below exist.
		driver.frame();
		BadGame game = (BadGame) driver.activity.getApplicationListener();
		assertTrue(game.getScreen() instanceof TransientScreen);
		assertTrue(game.getAssetManager().isLoaded("loading.atlas"));
		// Taken once the loading screen is up. The check below accepts 1900 ms, 100 ms under the 2
		// s wait.
		long loadingStart = System.currentTimeMillis();

		EnterScreen screen = waitForEnterScreen(driver);
		// The ad is ready at once, so the wait is the 2 s one.
		assertTrue(System.currentTimeMillis() - loadingStart >= 1900);
		assertTrue(game.getAssetManager().isLoaded("biu.atlas"));
		assertNotNull(WormTexture.font64);
		assertEquals(5, WormAudio.sound_map.size());
		// No name is stored in a fresh start, so a generated one beginning with "Player" is
		// expected.
		assertTrue(UserData.getName().startsWith("Player"));
		// Background, the seven groups of init and the dialog group.
		assertEquals(9, screen.getStage().getActors().size);

		assertTrue(WormAudio.music_map.get(WormAudio.menu_bgm).isPlaying());
		assertTrue(driver.activity.getAds().getShown().contains(AdService.MIDDLE_SCREEN));
	}

	@Test
	public void musicOffAndAdFreeStartSilentWithoutTheAd() {
		// commit writes at once, before start, so the game reads these values while it loads. As
		// the asserts below show, 1 here means music off and ad-free.
		RuntimeEnvironment.getApplication().getSharedPreferences("worm", Context.MODE_PRIVATE).edit()
				.putLong("music", 1).putLong("adFree", 1).commit();
		GameDriver driver = new GameDriver().start();
		waitForEnterScreen(driver);

		assertFalse(WormAudio.music_map.get(WormAudio.menu_bgm).isPlaying());
		assertFalse(driver.activity.getAds().getShown().contains(AdService.MIDDLE_SCREEN));
	}
}
