package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Game;
import com.zenlefen.common.game.BadGame;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/**
 * J10: the Play button fetches the destination, logs in and opens the play screen, or says why not.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends ServerTestBase {
	/**
	 * Keeps the dialog that was latest before the tap, so the wait ends only on a new dialog with
	 * the wanted title. If the 20 s wait runs out, the assertion after it fails on the title
	 * instead of returning an old or wrong dialog.
	 */
	private AlertDialog dialogAfterTap(String title) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		driver.tap(400, 171);
		driver.runUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != before && d.isShowing() && title.equals(shadowOf(d).getTitle().toString());
		}, 20000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle().toString());
		return d;
	}

	/**
	 * Tests check game state as soon as this returns, so both frames must have run by then.
	 */
	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		driver.frame(); // the dialog's handler posts the answer to the game
		driver.frame(); // which runs it
	}

	@Test
	public void playLogsInAndOpensThePlayScreen() {
		// The progress dialog is already showing right after the tap, before any frame has run.
		driver.tap(400, 171);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertTrue(driver.runUntil(() -> driver.<Game>game().getScreen() instanceof PlayScreen, 20000));
		assertFalse(progress.isShowing());
		// The UDP client becomes available only once the login has gone through.
		assertTrue(driver.<BadGame>game().getUdpClient().isAvailable());
		// The login is the first message the server records.
		assertNotNull(server.received.get(0).login);
	}

	@Test
	public void aNewerMinVersionSendsToTheMarket() {
		// One above the app's version makes the server require an update.
		server.minVersion = Config.VERSION + 1;
		click(dialogAfterTap("New version available"), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=" + GameServer.PACKAGE_NAME,
				shadowOf(driver.activity).getNextStartedActivity().getDataString());
		// Choosing the market leaves the game on the enter screen.
		assertTrue(driver.<Game>game().getScreen() instanceof EnterScreen);
	}

	@Test
	public void failuresOfferToTryAgain() throws IOException {
		// With the HTTP side down, the destination fetch fails. Cancelling leaves no UDP client.
		server.stop(); // the HTTP server is down
		AlertDialog failed = dialogAfterTap("Connecting Servers Failed");
		click(failed, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(failed.isShowing());
		assertFalse(driver.<BadGame>game().getUdpClient().isAvailable());

		server = new GameServer(); // answers HTTP, but no UDP answer within 5 s
		server.silent = true;
		Config.ADDRESS = server.address();
		failed = dialogAfterTap("Connecting Servers Failed");
		// Silence is switched off before the retry, so the positive button's second attempt gets
		// UDP answers and reaches the play screen.
		server.silent = false;
		click(failed, DialogInterface.BUTTON_POSITIVE);
		assertTrue(driver.runUntil(() -> driver.<Game>game().getScreen() instanceof PlayScreen, 20000));
	}
}
