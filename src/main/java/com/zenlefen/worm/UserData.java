/*
 * Holds the player's settings, coin balance, owned skins, boost expiry times and a temporary id in
 * static fields, backed by DoubleFileCacheUtil under the "worm" file. init must run first to fill
 * the fields from storage. Getters and plain setters then work on memory only, while save,
 * save_coin, saveBestScore, save_skin and the AndSave and add methods write through. Booleans are
 * stored as longs: music and sound use 0 for on, the others use 1 for true.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.math.MathUtils;
import com.zenlefen.util.DoubleFileCacheUtil;
import com.zenlefen.util.LogUtil;

import java.util.Random;

public class UserData {
	private static final String fileName = "worm";
	private static boolean music_on, sound_on, moregame_clicked, adFree;
	private static String name;
	/**
	 * level10time and exp2time are absolute expiry timestamps in milliseconds, pushed forward by
	 * the add methods.
	 */
	private static long best_score, coin, skin_type, skin_type2, character, level10time, exp2time, temp_id, last_temp_id_used_time;

	/**
	 * Indexed by skin number; both arrays are sized once from Config.skin_num, so any index passed
	 * in must be below it.
	 */
	private static boolean tank_skin_have[] = new boolean[Config.skin_num];
	private static boolean snake_skin_have[] = new boolean[Config.skin_num];

	public static long server_time;
	public static long local_time_for_server;

	private static long rate;

	public static void init() {
		exp2time = DoubleFileCacheUtil.getLong("exp2time", fileName, 0);
		level10time = DoubleFileCacheUtil.getLong("level10time", fileName, 0);
		adFree = DoubleFileCacheUtil.getLong("adFree", fileName) == 1;
		// A missing coin value starts a new player with 1200 coins; it is read under the key
		// "coin1", the same key save and save_coin write.
		coin = DoubleFileCacheUtil.getLong("coin1", fileName, 1200);
		for (int i = 0; i < Config.skin_num; i++) {
			snake_skin_have[i] = DoubleFileCacheUtil.getLong("snake_skin_have" + i, fileName) == 1;
			tank_skin_have[i] = DoubleFileCacheUtil.getLong("tank_skin_have" + i, fileName) == 1;
		}
		// Skin 0 of each kind counts as owned whatever storage holds.
		snake_skin_have[0] = true;
		tank_skin_have[0] = true;

		music_on = DoubleFileCacheUtil.getLong("music", fileName) == 0;
		sound_on = DoubleFileCacheUtil.getLong("sound", fileName) == 0;
		moregame_clicked = DoubleFileCacheUtil.getLong("moregame_clicked", fileName) != 0;
		// MathUtils.random(899) yields 0 to 899 inclusive, so a default name runs from Player100
		// to Player999.
		name = DoubleFileCacheUtil.getString("name", fileName, "Player" + (100 + MathUtils.random(899)));
		best_score = DoubleFileCacheUtil.getLong("best_score", fileName);
		skin_type = DoubleFileCacheUtil.getLong("skin_type1", fileName);
		skin_type2 = DoubleFileCacheUtil.getLong("skin_type2", fileName);
		character = DoubleFileCacheUtil.getLong("character", fileName);
		rate = DoubleFileCacheUtil.getLong("rate", fileName);
		temp_id = DoubleFileCacheUtil.getLong("temp_id", fileName);
		last_temp_id_used_time = DoubleFileCacheUtil.getLong("last_temp_id_used_time", fileName);
		LogUtil.info("temp_id " + temp_id + " last_temp_id_used_time " + last_temp_id_used_time);

		long now = System.currentTimeMillis();
		// After more than an hour (3600000 ms) since the id was last used, it becomes half a
		// time-seeded random long plus half the old id; halving both terms keeps the sum within
		// long range so it cannot overflow.
		if (now - last_temp_id_used_time > 3600000) {
			temp_id = new Random(now).nextLong() / 2 + temp_id / 2;
		}
		// Only on a first run, with no stored use time, are the id and its time written at once;
		// otherwise a regenerated id reaches storage when save runs.
		if (last_temp_id_used_time == 0) {
			DoubleFileCacheUtil.putLong("temp_id", fileName, temp_id);
			last_temp_id_used_time = System.currentTimeMillis();
			DoubleFileCacheUtil.putLong("last_temp_id_used_time", fileName, last_temp_id_used_time);
		}
	}

	public static void save_coin() {
		DoubleFileCacheUtil.putLong("coin1", fileName, coin);
	}

	public static void save_skin(boolean isSnake, int index) {
		if (isSnake) {
			// An index outside the array throws here, before anything is written to storage.
			snake_skin_have[index] = true;
			DoubleFileCacheUtil.putLong("snake_skin_have" + index, fileName, 1);// snake
		} else {
			tank_skin_have[index] = true;
			DoubleFileCacheUtil.putLong("tank_skin_have" + index, fileName, 1);// tank
		}
	}

	public static void saveBestScore() {
		DoubleFileCacheUtil.putLong("best_score", fileName, best_score);
	}

	/**
	 * Writes every in-memory setting except best score, skins, ad-free and boost times, which have
	 * their own save paths. It also stamps the temp id as used now, so the one-hour regeneration
	 * in init counts from this call.
	 */
	public static void save() {
		DoubleFileCacheUtil.putLong("coin1", fileName, coin);
		DoubleFileCacheUtil.putLong("music", fileName, music_on ? 0 : 1);
		DoubleFileCacheUtil.putLong("sound", fileName, sound_on ? 0 : 1);
		DoubleFileCacheUtil.putLong("moregame_clicked", fileName, moregame_clicked ? 1 : 0);
		DoubleFileCacheUtil.putString("name", fileName, name);
		DoubleFileCacheUtil.putLong("skin_type1", fileName, skin_type);
		DoubleFileCacheUtil.putLong("skin_type2", fileName, skin_type2);
		DoubleFileCacheUtil.putLong("character", fileName, character);
		DoubleFileCacheUtil.putLong("rate", fileName, rate);
		DoubleFileCacheUtil.putLong("temp_id", fileName, temp_id);

		last_temp_id_used_time = System.currentTimeMillis();
		DoubleFileCacheUtil.putLong("last_temp_id_used_time", fileName, last_temp_id_used_time);
	}

	public static boolean isMusicOn() {
		return music_on;
	}

	public static boolean isSoundOn() {
		return sound_on;
	}

	public static String getName() {
		return name;
	}

	public static long getBestScore() {
		return best_score;
	}

	public static long getSkinType() {
		return skin_type;
	}

	public static long getSkinType2() {
		return skin_type2;
	}

	public static long getCharacter() {
		return character;
	}

	public static long getRate() {
		return rate;
	}

	public static void setMusicOn(boolean _music_on) {
		music_on = _music_on;
	}

	public static void setSoundOn(boolean _sound_on) {
		sound_on = _sound_on;
	}

	public static void setName(String _name) {
		name = _name;
	}

	public static void setBestScore(long _best_score) {
		best_score = _best_score;
	}

	public static void setSkinTypeAndSave(long _skin_type) {
		skin_type = _skin_type;
		DoubleFileCacheUtil.putLong("skin_type1", fileName, skin_type);
	}

	public static void setSkinType2AndSave(long _skin_type2) {
		skin_type2 = _skin_type2;
		DoubleFileCacheUtil.putLong("skin_type2", fileName, skin_type2);
	}

	public static void setCharacter(long _character) {
		character = _character;
	}

	public static void setRate(long _rate) {
		rate = _rate;
	}

	public static long getTempId() {
		return temp_id;
	}

	public static boolean getMoreGame() {
		return moregame_clicked;
	}

	public static void setMoreGame(boolean _moregame) {
		moregame_clicked = _moregame;
	}

	public static long getCoin() {
		return coin;
	}

	public static void setCoin(long c) {
		coin = c;
	}

	/**
	 * index must be below Config.skin_num.
	 */
	public static boolean isSkinHave(boolean isSnake, int index) {
		return isSnake ? snake_skin_have[index] : tank_skin_have[index];
	}

	public static boolean getAdFree() {
		return adFree;
	}

	public static void setAdFreeAndSave(boolean adFree) {
		UserData.adFree = adFree;
		DoubleFileCacheUtil.putLong("adFree", fileName, adFree ? 1 : 0);
	}

	public static long getLevel10time() {
		return level10time;
	}

	public static long getExp2time() {
		return exp2time;
	}

	/**
	 * Extends the level boost: an expired time is first moved up to now, so adding 60000 ms to a
	 * time already 5000 ms past ends at now + 60000, while a time still in the future simply grows
	 * by i.
	 */
	public static void addLevel10time(long i) {
		long now = System.currentTimeMillis();
		if (level10time < now) {
			level10time = now;
		}
		level10time = level10time + i;
		DoubleFileCacheUtil.putLong("level10time", fileName, level10time);
	}

	/**
	 * Same rule as addLevel10time, applied to the double-exp expiry.
	 */
	public static void addExp2time(long i) {
		long now = System.currentTimeMillis();
		if (exp2time < now) {
			exp2time = now;
		}
		exp2time = exp2time + i;
		DoubleFileCacheUtil.putLong("exp2time", fileName, exp2time);
	}
}
