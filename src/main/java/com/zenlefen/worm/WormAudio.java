/*
 * Registers the game's sound effects and music tracks with an AssetManager, then caches each
 * loaded object in a map keyed by its asset path. load queues the files, and init, called once the
 * manager has finished loading, fills sound_map and music_map.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class WormAudio {
	public static String menu_bgm = "sound/menu.ogg";
	public static String main_snake_bgm = "sound/main_1.ogg";
	public static String main_tank_bgm = "sound/main_2.ogg";
	public static String button = "sound/button.ogg";
	public static String dash = "sound/dash.ogg";
	public static String dash_loop = "sound/dash_loop.ogg";
	public static String spit = "sound/spit.ogg";
	public static String death = "sound/death.ogg";

	/**
	 * These arrays capture the path values at class initialization, so reassigning a public path
	 * field later leaves both load and init on the old path.
	 */
	private static String[] sound_list = { button, dash, dash_loop, spit, death };
	private static String[] music_list = { menu_bgm, main_snake_bgm, main_tank_bgm };

	public static HashMap<String, Sound> sound_map = new HashMap<String, Sound>();
	public static HashMap<String, Music> music_map = new HashMap<String, Music>();

	public static void load(AssetManager manager) {
		for (String sound_s : sound_list) {
			manager.load(sound_s, Sound.class);
		}
		for (String music_s : music_list) {
			manager.load(music_s, Music.class);
		}
	}

	/**
	 * Each path must have been queued with the matching type in load.
	 */
	public static void init(AssetManager manager) {
		for (String sound_s : sound_list) {
			sound_map.put(sound_s, manager.get(sound_s));
		}
		for (String music_s : music_list) {
			music_map.put(music_s, manager.get(music_s));
		}
	}
}
