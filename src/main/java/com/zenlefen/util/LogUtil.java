package com.zenlefen.util;

import com.badlogic.gdx.Gdx;

/**
 * Logs through Gdx.app, filtered by a level: 1 errors only, 2 adds info, 3 adds debug.
 */
public class LogUtil {
	private static final String TAG = "worm";
	/**
	 * At the default level of 1 only errors log until setLogLevel raises it. A level of 0 or below
	 * silences everything.
	 */
	private static int logLevel = 1;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void debug(String msg) {
		if (logLevel >= 3) {
			Gdx.app.log(TAG, msg);
		}
	}

	public static void info(String msg) {
		if (logLevel >= 2) {
			Gdx.app.log(TAG, msg);
		}
	}

	public static void error(String msg) {
		if (logLevel >= 1) {
			Gdx.app.error(TAG, msg);
		}
	}
}
