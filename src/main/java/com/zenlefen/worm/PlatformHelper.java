/*
 * Lets shared game code reach platform features without knowing the platform. Every call asks
 * activity() for the running DoodleActivity and forwards to it. Off Android that lookup gives
 * null, so actions do nothing and queries return false.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Platform calls of the game, forwarded to the running DoodleActivity on Android; elsewhere they
 * do nothing and the queries answer false.
 */
public class PlatformHelper {

	private static DoodleActivity activity() {
		// On Android, Gdx.app must be a DoodleActivity, or this cast throws ClassCastException.
		return Gdx.app.getType() == Application.ApplicationType.Android ? (DoodleActivity) Gdx.app : null;
	}

	public static void show_more_games() {
		if (activity() != null)
			activity().show_more_games();
	}

	public static void rate() {
		if (activity() != null)
			activity().rate();
	}

	public static void goto_market(String packageName) {
		if (activity() != null)
			activity().goto_market(packageName);
	}

	public static void show_middle_screen() {
		if (activity() != null)
			activity().show_middle_screen();
	}

	public static void show_middle_screen_exit() {
		if (activity() != null)
			activity().show_middle_screen_exit();
	}

	public static void shut_middle_screen_exit() {
		if (activity() != null)
			activity().shut_middle_screen_exit();
	}

	public static boolean isFullScreenSmallShowing() {
		// The short-circuit keeps the second activity() call from running when the first returned
		// null.
		return activity() != null && activity().isFullScreenSmallShowing();
	}

	public static boolean is_middle_screen_available() {
		return activity() != null && activity().is_middle_screen_available();
	}

	public static void show_top_bars() {
		if (activity() != null)
			activity().show_top_bars();
	}

	public static void shut_top_bars() {
		if (activity() != null)
			activity().shut_top_bars();
	}
}
