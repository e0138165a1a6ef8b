package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.GameDriver.showing;
import static standin.GameDriver.text;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Music;
import com.zenlefen.protobuf.Msg;
import com.zenlefen.worm.actors.UserInput;
import com.zenlefen.worm.actors.WormForeground;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J16-J18: leaving the room, losing the connection, pausing the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends ServerTestBase {
	/**
	 * Counts under the list's own lock, as PlayTest.sent does, since the server keeps adding to
	 * it.
	 */
	private int sent(Predicate<Msg> kind) {
		synchronized (server.received) {
			return (int) server.received.stream().filter(kind).count();
		}
	}

	/**
	 * The controls are up once any actor has a UserInput parent.
	 */
	private boolean controlsShown() {
		return driver.find(a -> a.getParent() instanceof UserInput) != null;
	}

	/** Leaves for the enter screen at once (no loading), with three leave-room messages and its music. */
	private void assertLeft(int leaves) {
		assertTrue(driver.<Game>game().getScreen() instanceof EnterScreen);
		// leaves is a running total over the test: 3 after the first leave, 6 after the second.
		assertTrue(driver.runUntil(() -> sent(m -> m.leaveRoom != null) == leaves, 5000));
		assertTrue(WormAudio.music_map.get(WormAudio.menu_bgm).isPlaying());
		assertFalse(WormAudio.music_map.get(WormAudio.main_snake_bgm).isPlaying());
	}

	@Test
	public void backAndTheFinalPanelLeaveTheRoom() {
		assertTrue(driver.playAs(0));
		assertTrue(driver.runUntil(this::controlsShown, 10000));
		driver.back(); // opens the exit-room dialog
		assertNotNull(driver.find(text("Exit Room?")));
		driver.back(); // closes it
		assertNull(driver.find(text("Exit Room?")));
		// The third back opens the dialog again, this time for its yes button.
		driver.back();
		driver.tapActor(driver.find(showing(WormTexture.button_yes)));
		assertLeft(3);

		assertTrue(driver.playAs(0)); // and the back button of the final panel
		assertTrue(driver.leaveRoomToTheRight() >= 0);
		driver.tapActor(driver.find(showing(WormTexture.button_back)));
		assertLeft(6);
	}

	/**
	 * Waits up to 10 s for the "Lost Connection" dialog after the server drops.
	 */
	private AlertDialog lostConnection() {
		server.loseConnection();
		assertTrue(driver.runUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && "Lost Connection".equals(shadowOf(d).getTitle().toString());
		}, 10000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		driver.frame(); // the dialog's handler posts the answer to the game
		driver.frame(); // which runs it
	}

	/** The own score shown in play, or -1. */
	private int score() {
		// -1 while no HUD is on the stage.
		WormForeground hud = (WormForeground) driver.find(a -> a instanceof WormForeground);
		return hud == null ? -1 : hud.getScore();
	}

	@Test
	public void aLostConnectionLogsInAndJoinsAgainOrLeaves() {
		assertTrue(driver.playAs(0));
		assertTrue(driver.runUntil(() -> score() >= 3, 10000)); // the snake ate the first two of its row
		click(lostConnection(), DialogInterface.BUTTON_POSITIVE);
		// A second login and join. The score counts again from below 3 in the new room, and
		// score() >= 0 rules out the no-HUD state.
		assertTrue(driver.runUntil(() -> sent(m -> m.login != null) == 2 && sent(m -> m.joinGame != null) == 2
				&& score() >= 0 && score() < 3, 10000));
		// Play goes on in the new room: the snake eats its row again, no final panel.
		assertTrue(driver.runUntil(() -> score() >= 3, 10000));
		// No play button means no final panel.
		assertNull(driver.find(showing(WormTexture.button_play)));
		assertTrue(controlsShown());

		// The negative button gives up and returns to the enter screen.
		click(lostConnection(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(driver.<Game>game().getScreen() instanceof EnterScreen);
	}

	@Test
	public void resumingRestartsTheMusicAndDisposingSaves() {
		assertTrue(driver.playAs(1));
		Music tank = WormAudio.music_map.get(WormAudio.main_tank_bgm);
		assertTrue(driver.runUntil(() -> controlsShown() && tank.isPlaying(), 10000)); // the round has begun
		// The window lost focus before the pause (a dialog or another app over it), so libGDX waits
		// for the focus before it resumes the music it paused; the game's own resume restarts it.
		driver.controller.windowFocusChanged(false);
		driver.pauseAndResume();
		assertTrue(driver.runUntil(tank::isPlaying, 5000));

		driver.restart(); // the game is disposed and its player data saved
		assertTrue(driver.runUntil(() -> driver.<Game>game().getScreen() instanceof EnterScreen, 20000));
		assertEquals(1, UserData.getCharacter()); // set by the play screen, written only on dispose
	}
}
