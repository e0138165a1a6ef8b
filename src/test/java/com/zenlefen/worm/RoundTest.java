package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.GameDriver.showing;
import static standin.GameDriver.text;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlefen.protobuf.GameAction;
import com.zenlefen.worm.actors.TankActor;
import com.zenlefen.worm.actors.UserInput;
import com.zenlefen.worm.actors.WormForeground;
import com.zenlefen.worm.dialog.RateDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdService;
import standin.GameDriver;

/**
 * J14 and J15: the own actor leaves the room at the right (the stand-in server removes it, "Wall"
 * the killer) and the final panel ends the round; its play button starts the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTest extends ServerTestBase {
	/**
	 * The panel counts as up while a visible image of the play button is on the stage.
	 */
	private boolean panelShown() {
		return driver.find(showing(WormTexture.button_play)) != null;
	}

	private void playAgain() {
		driver.tapActor(driver.find(showing(WormTexture.button_play)));
		// Waits until the panel has gone, so the next round has started before the caller goes on.
		assertTrue(driver.runUntil(() -> !panelShown(), 10000));
	}

	private List<String> ads() {
		// Every placement ever shown, in order and with repeats, so a count of one placement grows
		// with each show.
		return driver.activity.getAds().getShown();
	}

	/** Waits for the own score to reach the given one (a snake eats the row ahead), then leaves the room. */
	private int round(int score) {
		assertTrue(driver.runUntil(() -> {
			// The check allows for no HUD being found, as while screens change.
			WormForeground hud = (WormForeground) driver.find(a -> a instanceof WormForeground);
			return hud != null && hud.getScore() >= score;
		}, 10000));
		return driver.leaveRoomToTheRight();
	}

	@Test
	public void roundOverShowsTheScoreAddsCoinsAndAsksForARatingOnce() {
		// The death sound is replaced before any play, so every death in this test is counted.
		AtomicInteger death = GameDriver.plays(WormAudio.death);
		UserData.addExp2time(3600000); // double exp: the row of food ahead gives 2, 4, 6, 2, 4
		long coins = UserData.getCoin();
		// Counted before play, so later checks see only the middle ads these rounds add.
		int middleAds = Collections.frequency(ads(), AdService.MIDDLE_SCREEN);
		// Character 0 is the snake.
		assertTrue(driver.playAs(0));
		// The row adds up to 2, 6, 12, so the wait ends at a score of at least 12; the final score
		// may be higher.
		int score = round(10);
		assertTrue(score >= 10);
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("worm", Context.MODE_PRIVATE);
		// Coins grow by the score divided by 10, rounded down: a score of 12 adds 1.
		assertEquals(coins + score / 10, UserData.getCoin());
		assertEquals(coins + score / 10, saved.getLong("coin1", 0));
		assertEquals(score, UserData.getBestScore());
		assertEquals(score, saved.getLong("best_score", 0));
		assertNotNull(driver.find(text("FINAL SCORE: " + score)));
		assertNotNull(driver.find(text("Wall")));
		assertNotNull(driver.find(text("You")));
		// One death sound for this round.
		assertTrue(driver.runUntil(() -> death.get() == 1, 5000));
		// The first round above 2 asks for a rating, shown after half a second, and no ad.
		assertTrue(driver.runUntil(() -> driver.find(a -> a instanceof RateDialog) != null, 5000));
		assertEquals(1, UserData.getRate());
		assertFalse(ads().contains(AdService.TOP_BARS));
		// After back, the panel must still show.
		driver.back(); // closes the rating dialog, not the panel
		assertTrue(panelShown());

		playAgain(); // now a tank, which leaves at once with 0: the best score kept, the top bars
		assertEquals(0, round(0));
		assertEquals(score, UserData.getBestScore());
		assertTrue(driver.activity.getAds().isShowing(AdService.TOP_BARS));
		// This round adds no middle ad.
		assertEquals(middleAds, Collections.frequency(ads(), AdService.MIDDLE_SCREEN));

		playAgain(); // a snake above 2 again: no rating this time; the second round of ads adds the middle ad
		assertTrue(round(3) > 2);
		// Gives the half-second rating delay time to pass, so the check below shows that none
		// came.
		driver.runFor(1000);
		assertNull(driver.find(a -> a instanceof RateDialog));
		assertTrue(driver.activity.getAds().isShowing(AdService.TOP_BARS));
		assertEquals(middleAds + 1, Collections.frequency(ads(), AdService.MIDDLE_SCREEN));
		// One death for each of the three rounds.
		assertEquals(3, death.get());
	}

	@Test
	public void playAgainSwitchesToTheTankOnTheServersAnswer() {
		assertTrue(driver.playAs(0));
		assertTrue(driver.leaveRoomToTheRight() >= 0);
		server.silent = true; // the first restart gets no answer
		driver.tapActor(driver.find(showing(WormTexture.button_play)));
		// With no answer, the panel stays, so the switch waits for the server.
		driver.runFor(1000);
		assertTrue(panelShown());
		server.silent = false;
		assertTrue(driver.runUntil(() -> !panelShown(), 15000)); // the retry after 5 s is answered
		assertEquals(1, UserData.getCharacter());
		// A synchronized list must be locked by hand while it is streamed.
		synchronized (server.received) {
			assertTrue(server.received.stream().anyMatch(m -> m.gameActionRequest != null
					&& m.gameActionRequest.action == GameAction.restart && m.gameActionRequest.character == 1));
		}

		// The tank with its controls: the fire stick (child 2) instead of the dash button (child 1).
		assertTrue(driver.runUntil(() -> {
			UserInput controls = (UserInput) driver.find(a -> a instanceof UserInput);
			// Child 2 is the fire stick and child 1 the dash button; the tank must carry the
			// player's name.
			return controls != null && controls.getChildren().get(2).isVisible() && !controls.getChildren().get(1).isVisible()
					&& driver.find(a -> a instanceof TankActor && "Tester".equals(((TankActor) a).name)) != null;
		}, 10000));
	}
}
