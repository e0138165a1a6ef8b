package com.zenlefen.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Keeps each value in two preference files, the named one and a backup, and reads it from the
 * first that holds it. Every put is flushed at once.
 */
public class DoubleFileCacheUtil {
	private static final String BACKUP = "_backup";

	private static Preferences first(String file) {
		return Gdx.app.getPreferences(file);
	}

	private static Preferences second(String file) {
		return Gdx.app.getPreferences(file + BACKUP);
	}

	public static long getLong(String key, String file) {
		return getLong(key, file, 0);
	}

	public static long getLong(String key, String file, long defValue) {
		Preferences p1 = first(file);
		// The named file wins. The backup is read only when the named file lacks the key.
		if (p1.contains(key)) {
			return p1.getLong(key);
		}
		Preferences p2 = second(file);
		// defValue is returned only when neither file holds the key.
		return p2.contains(key) ? p2.getLong(key) : defValue;
	}

	public static String getString(String key, String file, String defValue) {
		Preferences p1 = first(file);
		if (p1.contains(key)) {
			return p1.getString(key);
		}
		Preferences p2 = second(file);
		return p2.contains(key) ? p2.getString(key) : defValue;
	}

	public static void putLong(String key, String file, long value) {
		// The named file is written and flushed before the backup. If the second write never
		// happens, reads still prefer the named file, which holds the new value.
		first(file).putLong(key, value).flush();
		second(file).putLong(key, value).flush();
	}

	public static void putString(String key, String file, String value) {
		first(file).putString(key, value).flush();
		second(file).putString(key, value).flush();
	}
}
