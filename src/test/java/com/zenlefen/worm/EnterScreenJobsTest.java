package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.GameDriver.showing;
import static standin.GameDriver.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.util.DoubleFileCacheUtil;
import com.zenlefen.worm.actors.SaleButton;
import com.zenlefen.worm.dialog.RateDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.AdService;
import standin.BillingService;
import standin.GameDriver;

/**
 * The enter screen's jobs J2-J9, each from touches and back keys on a running MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterScreenJobsTest {
	/**
	 * One hour in milliseconds, used to add up booster end times.
	 */
	private static final long HOUR = 3600000L;
	private GameDriver driver;

	/**
	 * The paid flag is static and the coin-pack test sets it to true, so it is cleared here to
	 * keep later tests from being granted coins.
	 */
	@After
	public void unpaid() {
		BillingService.setPaid(false);
	}

	private EnterScreen start() {
		driver = new GameDriver().start();
		return onEnterScreen();
	}

	/**
	 * Waits up to 30 s, which covers the loading that comes before the enter screen.
	 */
	private EnterScreen onEnterScreen() {
		assertTrue(driver.runUntil(() -> game().getScreen() instanceof EnterScreen, 30000));
		// The screen is set at the end of a frame; its actors act in the next one.
		driver.frame();
		return (EnterScreen) game().getScreen();
	}

	private Game game() {
		return (Game) driver.activity.getApplicationListener();
	}

	/**
	 * Asserting first makes a missing or hidden region fail here with a clear message, rather than
	 * inside tapActor with a null.
	 */
	private void tap(TextureRegion region) {
		Actor a = driver.find(showing(region));
		assertNotNull(a);
		driver.tapActor(a);
	}

	private boolean shown(TextureRegion region) {
		return driver.find(showing(region)) != null;
	}

	private boolean shown(String text) {
		return driver.find(text(text)) != null;
	}

	/**
	 * String.matches must match the whole label text, so labels that only contain the pattern are
	 * not counted.
	 */
	private int countdowns(String regex) {
		return driver.findAll(a -> a instanceof Label && ((Label) a).getText().toString().matches(regex)).size();
	}

	@Test
	public void settingsSwitchMusicAndClickSoundAndSurviveARestart() {
		start();
		Music menu = WormAudio.music_map.get(WormAudio.menu_bgm);
		assertTrue(menu.isPlaying());
		tap(WormTexture.button_setting);

		// The settings' buttons click with a sound that counts its plays.
		int[] clicks = {0};
		// Returning 0L for long-returning methods matters because play returns a long; a null
		// there would fail when unboxed. Every other call, including void ones, gets null.
		Sound click = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(p, m, args) -> {
					clicks[0] += m.getName().equals("play") ? 1 : 0;
					return m.getReturnType() == long.class ? 0L : null;
				});
		// The music button's grandparent holds all the settings buttons, and each one gets the
		// counting sound; every child must be a SeriousButton for the cast to work.
		for (Actor b : driver.find(showing(WormTexture.button_music)).getParent().getParent().getChildren()) {
			((SeriousButton) b).setClickSound(click);
		}
		tap(WormTexture.button_music);
		assertFalse(menu.isPlaying());
		tap(WormTexture.button_music_off);
		assertTrue(menu.isPlaying());
		// Sounds are spaced 100 ms apart: the settings button clicked just before.
		assertTrue(driver.runUntil(() -> clicks[0] == 2, 5000));

		// The sound button's own click is heard, the next one is not.
		tap(WormTexture.button_sound);
		// The sound button's own click plays before sound is switched off, which makes three.
		assertTrue(driver.runUntil(() -> clicks[0] == 3, 5000));
		tap(WormTexture.button_music);
		assertFalse(menu.isPlaying());
		// 300 ms is well past the 100 ms spacing, so any click from the music tap would have been
		// counted by now.
		driver.runFor(300);
		assertEquals(3, clicks[0]);

		// After a restart, the music stays off and both settings buttons show their "off" images,
		// so both choices were saved.
		driver.restart();
		onEnterScreen();
		assertFalse(WormAudio.music_map.get(WormAudio.menu_bgm).isPlaying());
		tap(WormTexture.button_setting);
		assertTrue(shown(WormTexture.button_music_off));
		assertTrue(shown(WormTexture.button_sound_off));
	}

	@Test
	public void nicknameFieldOpensTheTextInputAndKeepsTenLetters() {
		start();
		String name = UserData.getName();
		// The default name is "Player" followed by three digits.
		assertTrue(name.matches("Player\\d{3}"));
		TextField field = (TextField) driver.find(a -> a instanceof TextField);
		driver.tapActor(field);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals(name, input.getText().toString());
		// Twelve letters are entered, and only the first ten are kept, in memory, in the field and
		// in the "name" entry.
		input.setText("ABCDEFGHIJKL");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(driver.runUntil(() -> "ABCDEFGHIJ".equals(UserData.getName()), 5000));
		assertEquals("ABCDEFGHIJ", field.getText());
		assertEquals("ABCDEFGHIJ", DoubleFileCacheUtil.getString("name", "worm", null));
	}

	@Test
	public void skinsAreBoughtWithCoinsOrSentToTheShopThenEquipped() {
		EnterScreen screen = start();
		tap(WormTexture.skin);
		// A tap right of the centre picks the next snake: 1, not owned, 2000 coins; 1200 are too few.
		driver.tap(520, 250);
		// The second of the 12 snakes is index 1, shown as "2/12".
		assertTrue(shown("2/12"));
		// With too few coins, the buy button opens the shop instead of buying.
		tap(WormTexture.button_bg44);
		assertTrue(screen.purchase_group.isVisible());
		tap(WormTexture.button_back_icon);
		assertTrue(screen.skin_group.isVisible());

		UserData.setCoin(2500);
		tap(WormTexture.button_bg44);
		// Buying costs 2000, so 2500 leaves 500, and the "coin1" entry holds the same 500.
		assertEquals(500, UserData.getCoin());
		assertEquals(500, DoubleFileCacheUtil.getLong("coin1", "worm"));
		assertEquals(1, DoubleFileCacheUtil.getLong("snake_skin_have1", "worm"));
		assertTrue(shown("EQUIP"));
		// Once the skin is owned, the same button equips it.
		tap(WormTexture.button_bg44);
		assertTrue(shown("EQUIPPED"));
		assertEquals(1, DoubleFileCacheUtil.getLong("skin_type1", "worm"));

		// Tanks: a drag three items to the left picks tank 3 (3000 coins).
		tap(WormTexture.skin_change_tank);
		assertTrue(shown("Tank"));
		// Dragging 360 px to the left, then releasing, moves the selection three items on to index
		// 3, shown as "4/12".
		driver.drag(600, 250, 240, 250);
		driver.release(240, 250);
		assertTrue(shown("4/12"));
		UserData.setCoin(3000);
		// The first tap buys, taking 3000 from 3000 for 0 coins left, and the second equips. Tanks
		// are stored under "skin_type2", snakes under "skin_type1".
		tap(WormTexture.button_bg44);
		tap(WormTexture.button_bg44);
		assertEquals(0, UserData.getCoin());
		assertTrue(UserData.isSkinHave(false, 3));
		assertTrue(shown("EQUIPPED"));
		assertEquals(3, DoubleFileCacheUtil.getLong("skin_type2", "worm"));
	}

	@Test
	public void boostersAddTheirHoursOnTopWithCountdownsAndHelp() {
		EnterScreen screen = start();
		int[] prices = {1490, 3490, 2490, 4990};
		// The coins are enough for exactly one of each booster, 12460 in all, so the later tap on
		// button 0 finds an empty purse.
		UserData.setCoin(1490 + 3490 + 2490 + 4990);
		tap(WormTexture.exp_buff);
		List<Actor> buttons = driver.findAll(showing(WormTexture.boost_button_bg));
		assertEquals(4, buttons.size());
		for (int i = 0; i < 4; i++) {
			long coins = UserData.getCoin();
			driver.tapActor(buttons.get(i));
			assertEquals(coins - prices[i], UserData.getCoin());
		}
		// 1 h and 24 h of each, one on top of the other.
		long now = System.currentTimeMillis();
		// One hour plus 24 hours, added on top of each other, gives a 25 h end time for each
		// booster type. The one-minute tolerance allows for the time spent in the test.
		assertEquals(now + 25 * HOUR, UserData.getExp2time(), 60000);
		assertEquals(now + 25 * HOUR, UserData.getLevel10time(), 60000);
		// The booster screen's countdowns read the time a frame late.
		driver.frame();
		// The pattern accepts times from 25:00:00 down to 24:50:00. Exactly two labels match, one
		// for each booster type.
		assertEquals(2, countdowns("24:5\\d:\\d\\d|25:00:00"));

		tap(WormTexture.image_question_mark);
		assertTrue(shown("Gain double exp while your\nbooster is available."));
		driver.back();
		assertFalse(shown("Gain double exp while your\nbooster is available."));
		// Out of coins: the shop, and its back button returns here.
		driver.tapActor(buttons.get(0));
		assertTrue(screen.purchase_group.isVisible());
		tap(WormTexture.button_back_icon);
		assertTrue(shown(WormTexture.boost_button_bg));
		driver.back();
		assertTrue(screen.enter_group.isVisible());
		// The same two countdowns also show on the enter screen.
		assertEquals(2, countdowns("24:5\\d:\\d\\d|25:00:00"));
	}

	@Test
	public void coinPacksReachBillingWithTheirIndexAndOnlyPaidOnesGrant() {
		EnterScreen screen = start();
		long coins = UserData.getCoin();
		tap(WormTexture.button_plus);
		List<Actor> packs = driver.findAll(showing(WormTexture.purchase_item_bg));
		assertEquals(6, packs.size());
		// Unpaid, pack index 2 gives a toast and logs its index as "purchase 2 unpaid".
		driver.tapActor(packs.get(2));
		assertTrue(driver.runUntil(() -> "Purchase not completed".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("purchase 2 unpaid", ShadowLog.getLogsForTag("BillingService").get(0).msg);
		// Waits a moment, so a grant that arrived late would still show up in the coin check.
		driver.runFor(200);
		assertEquals(coins, UserData.getCoin());

		BillingService.setPaid(true);
		driver.tapActor(packs.get(0));
		// Once paid, pack 0 adds 5000 coins and no ad-free flag; pack 1 adds 13000 and sets
		// ad-free.
		assertTrue(driver.runUntil(() -> UserData.getCoin() == coins + 5000, 5000));
		assertFalse(UserData.getAdFree());
		driver.tapActor(packs.get(1));
		assertTrue(driver.runUntil(() -> UserData.getCoin() == coins + 5000 + 13000, 5000));
		assertTrue(UserData.getAdFree());
		tap(WormTexture.button_back_icon);
		assertTrue(screen.enter_group.isVisible());
	}

	@Test
	public void dailySaleCountsDownToMidnightAndSellsAtHalfPrice() {
		EnterScreen screen = start();
		Label countdown = (Label) driver.find(a -> a instanceof Label && a.getParent().getParent() instanceof SaleButton);
		String[] hms = countdown.getText().toString().split(":");
		long now = System.currentTimeMillis();
		// The remainder of now modulo a day is the milliseconds since UTC midnight, and the rest
		// of the day is the countdown. For example, at 23:00 UTC, 3600000 ms are left, so the
		// label should read 01:00:00. The tolerance is 60 s.
		assertEquals((86400000L - now % 86400000L) / 1000,
				Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]), 60);

		tap(WormTexture.button_sale);
		List<Actor> buys = driver.findAll(showing(WormTexture.boost_button_bg));
		assertEquals(3, buys.size());
		// Each offer shows its full price struck through, then the half it costs.
		Group offer = buys.get(0).getParent().getParent().getParent();
		List<Integer> prices = new ArrayList<Integer>();
		for (Actor a : offer.getChildren()) {
			// Only labels made up of digits alone are prices. In child order, the full price comes
			// first and the sale price second, so for example 3000 gives 1500 by integer halving.
			if (a instanceof Label && ((Label) a).getText().toString().matches("\\d+")) {
				prices.add(Integer.parseInt(((Label) a).getText().toString()));
			}
		}
		int half = prices.get(1);
		assertEquals(prices.get(0) / 2, half);
		UserData.setCoin(10000);
		driver.tapActor(buys.get(0));
		assertEquals(10000 - half, UserData.getCoin());
		assertTrue(shown("Acquired"));

		// With no coins, a sale buy closes the sale, so its close button is gone, and opens the
		// shop.
		UserData.setCoin(0);
		driver.tapActor(buys.get(1));
		assertFalse(shown(WormTexture.button_x));
		assertTrue(screen.purchase_group.isVisible());
	}

	@Test
	public void moreGamesHidesTheDotForGoodAndRateOpensTheMarket() {
		start();
		assertTrue(shown(WormTexture.yellow_dot));
		tap(WormTexture.button_bg3);
		assertTrue(driver.activity.getAds().getShown().contains(AdService.MORE_GAMES));
		// The dot stays hidden after the restart as well, so tapping More Games saved the change.
		assertFalse(shown(WormTexture.yellow_dot));
		driver.restart();
		onEnterScreen();
		assertFalse(shown(WormTexture.yellow_dot));

		// The round end's rate dialog, here on the enter screen.
		RateDialog rate = new RateDialog();
		driver.stage().addActor(rate);
		tap(WormTexture.button_yes);
		Intent market = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.zenlefen.worm", market.getDataString());
	}

	@Test
	public void backClosesSubScreensThenShowsTheExitDialogAndExitsOnTheSecond() {
		EnterScreen screen = start();
		tap(WormTexture.button_setting);
		// Back first closes an open sub-screen, such as settings or the sale, without opening the
		// exit dialog.
		driver.back();
		assertTrue(screen.enter_group.isVisible());
		tap(WormTexture.button_sale);
		driver.back();
		assertFalse(shown(WormTexture.button_x));
		assertFalse(shown(WormTexture.text_exit));

		// With an ad ready and not ad-free: the ad layout beside the exit ad.
		driver.back();
		// With an ad ready and no ad-free flag, the exit text sits at y 400 beside the exit ad.
		// Once ad-free, it sits at y 280 with no ad.
		assertEquals(400, driver.find(showing(WormTexture.text_exit)).getY(), 0);
		assertTrue(driver.activity.getAds().isShowing(AdService.EXIT));
		tap(WormTexture.button_no);
		assertFalse(shown(WormTexture.text_exit));
		assertFalse(driver.activity.getAds().isShowing(AdService.EXIT));

		UserData.setAdFreeAndSave(true);
		driver.back();
		assertEquals(280, driver.find(showing(WormTexture.text_exit)).getY(), 0);
		assertFalse(driver.activity.getAds().isShowing(AdService.EXIT));
		// A back press while the exit dialog is showing finishes the activity.
		driver.back();
		assertTrue(driver.activity.isFinishing());
	}

	@Test
	public void yesOnTheExitDialogExits() {
		start();
		driver.back();
		tap(WormTexture.button_yes);
		assertTrue(driver.activity.isFinishing());
	}
}
