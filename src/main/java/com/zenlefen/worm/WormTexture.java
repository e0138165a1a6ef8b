/*
 * Looks up every texture region, nine-patch and bitmap font the game draws and stores them in
 * public static fields, which other classes read directly once init has run. Regions come from the
 * "biu.atlas" TextureAtlas, which must already be loaded in the game's AssetManager. Fonts are
 * created straight from internal .fnt files. init fills gameplay art first, then menu and shop
 * art, then fonts.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenlefen.common.game.TheGame;

public class WormTexture {
	/**
	 * Fonts are named by size; each is built with flip set to false, so glyphs use libGDX's y-up
	 * coordinates.
	 */
	public static BitmapFont font14, font16, font20, font24, font28, font32, font64;
	public static NinePatch bg9;

	/**
	 * Arrays sized by Config.skin_num hold one entry per skin; snake_body and tank_cannon keep two
	 * variants per skin, and food holds three.
	 */
	public static TextureRegion title_text, title_snake, title_tank, title_bullet, shadow, button_bg1, button_bg2, button_bg3, button_bg_off, button_bg4, button_bg44, button_rate, button_setting,
			skin, blink, button_back, button_music, button_music_off, button_sound, button_sound_off, button_play, time_left_bg, level_buff, image_coin, image_question_mark, skin_change_tank,
			skin_change_snake, boost_best_value, boost_time_left_bg, boost_button_bg, purchase_item_bg, purchase_$, purchase_coin, purchase_ad_free, button_back_icon, purchase_gold[] = new TextureRegion[6],
			button_yes, button_no, rate_bg, sale_line, button_x, text_exit, yellow_dot, exp2_big, lv10_big, button_sale, button_bg5, snake_head[] = new TextureRegion[Config.skin_num],
			snake_tail[] = new TextureRegion[Config.skin_num], snake_body[][] = new TextureRegion[Config.skin_num][2], food[] = new TextureRegion[3], tank_body[] = new TextureRegion[Config.skin_num],
			tank_cannon[][] = new TextureRegion[Config.skin_num][2], bullet, hp, hp_bg, exp, exp_bg, exp_buff, white, score_bg, kill_sign, kill_sign_big, button_plus, waiting, button_fire, button_fire_bg;

	private static void init_other(AssetManager am) {
		// findRegion returns null rather than throwing when a name is absent, so a misspelled
		// region only shows up when it is drawn.
		TextureAtlas ta = am.get("biu.atlas");
		title_text = ta.findRegion("inplay/enter/title");
		title_snake = ta.findRegion("inplay/enter/title_snake");
		title_tank = ta.findRegion("inplay/enter/title_tank");
		title_bullet = ta.findRegion("inplay/enter/title_bullet");
		shadow = ta.findRegion("inplay/enter/shadow");
		button_bg1 = ta.findRegion("inplay/enter/button_bg1");
		button_bg2 = ta.findRegion("inplay/enter/button_bg2");
		button_bg3 = ta.findRegion("inplay/enter/button_bg3");
		button_rate = ta.findRegion("inplay/enter/button_rate");
		button_setting = ta.findRegion("inplay/enter/button_setting");
		skin = ta.findRegion("inplay/enter/skin");
		blink = ta.findRegion("inplay/enter/blink");
		button_back = ta.findRegion("inplay/enter/back");
		button_music = ta.findRegion("inplay/enter/button_music");
		button_music_off = ta.findRegion("inplay/enter/button_music_off");
		button_sound = ta.findRegion("inplay/enter/button_sound");
		button_sound_off = ta.findRegion("inplay/enter/button_sound_off");
		button_bg_off = ta.findRegion("inplay/enter/button_bg_off");
		button_play = ta.findRegion("inplay/enter/button_play");
		// Field and region names cross here: button_bg4 reads button_bg22 and button_bg44 reads
		// button_bg4.
		button_bg4 = ta.findRegion("inplay/enter/button_bg22");
		button_bg44 = ta.findRegion("inplay/enter/button_bg4");
		yellow_dot = ta.findRegion("inplay/enter/yellow_dot");
		button_back_icon = ta.findRegion("inplay/enter/button_back");
		button_sale = ta.findRegion("inplay/enter/sale");
		time_left_bg = ta.findRegion("inplay/enter/time_left_bg");
		exp_buff = ta.findRegion("inplay/enter/exp2");
		level_buff = ta.findRegion("inplay/enter/lv10");

		// Fills purchase_gold[0..5] from gold1 to gold6, matching the array's fixed length of 6.
		for (int i = 0; i < 6; i++) {
			purchase_gold[i] = ta.findRegion("inplay/enter/gold" + (i + 1));
		}
		purchase_ad_free = ta.findRegion("inplay/enter/adfree");
		purchase_item_bg = ta.findRegion("inplay/enter/gold_bg");
		purchase_coin = ta.findRegion("inplay/enter/$2");
		purchase_$ = ta.findRegion("inplay/enter/$");

		boost_button_bg = ta.findRegion("inplay/enter/boost_button_bg");
		boost_time_left_bg = ta.findRegion("inplay/enter/boost_time_left_bg");
		boost_best_value = ta.findRegion("inplay/enter/boost_best_value");

		exp2_big = ta.findRegion("inplay/enter/exp2_big");
		lv10_big = ta.findRegion("inplay/enter/lv10_big");

		image_question_mark = ta.findRegion("inplay/enter/?");

		skin_change_tank = ta.findRegion("inplay/enter/button_change2");
		skin_change_snake = ta.findRegion("inplay/enter/button_change1");
		sale_line = ta.findRegion("inplay/enter/sale_line");
		// createPatch throws on a missing region, unlike the findRegion calls above.
		bg9 = ta.createPatch("inplay/enter/bg");
	}

	private static void init_play(AssetManager am) {
		TextureAtlas ta = am.get("biu.atlas");
		for (int i = 0; i < Config.skin_num; i++) {
			// Region names count skins from 1 while the arrays count from 0, and the index picks
			// the frame: 1 for head, 2 for body, 3 for tail. So skin 0 reads inplay/snake1 frames
			// 1, 3 and 2.
			snake_head[i] = ta.findRegion("inplay/snake" + (i + 1), 1);
			snake_tail[i] = ta.findRegion("inplay/snake" + (i + 1), 3);
			snake_body[i][0] = ta.findRegion("inplay/snake" + (i + 1) + "_2", 2);
			// Snake body variant 0 comes from the "_2" region and variant 1 from the base region;
			// tank_cannon below orders them the other way round.
			snake_body[i][1] = ta.findRegion("inplay/snake" + (i + 1), 2);
			// Index -1 selects the tank region stored without a frame number.
			tank_body[i] = ta.findRegion("inplay/tank" + (i + 1), -1);
			tank_cannon[i][0] = ta.findRegion("inplay/tank" + (i + 1), 2);
			tank_cannon[i][1] = ta.findRegion("inplay/tank" + (i + 1) + "_2", 2);
		}
		// Food order is reversed: food[0] is food3 and food[2] is food1.
		food[0] = ta.findRegion("inplay/food3");
		food[1] = ta.findRegion("inplay/food2");
		food[2] = ta.findRegion("inplay/food1");

		bullet = ta.findRegion("inplay/bullet");

		hp = ta.findRegion("inplay/hp");
		hp_bg = ta.findRegion("inplay/hp_bg");

		exp = ta.findRegion("inplay/level_bar2");
		exp_bg = ta.findRegion("inplay/level_bar");

		white = ta.findRegion("inplay/white");
		score_bg = ta.findRegion("inplay/score_bg");
		waiting = ta.findRegion("inplay/waiting");
		// button_bg5 takes inplay/button_bg4, a different region from the inplay/enter/button_bg4
		// behind button_bg44.
		button_bg5 = ta.findRegion("inplay/button_bg4");
		button_yes = ta.findRegion("inplay/button_yes");
		button_no = ta.findRegion("inplay/button_no");
		button_x = ta.findRegion("inplay/rate_x");
		rate_bg = ta.findRegion("inplay/rate_bg");
		text_exit = ta.findRegion("inplay/text_exit");
		kill_sign = ta.findRegion("inplay/kill");
		kill_sign_big = ta.findRegion("inplay/gameover_kill");

		button_fire = ta.findRegion("inplay/button_fight1");
		button_fire_bg = ta.findRegion("inplay/button_fight2");
		button_plus = ta.findRegion("inplay/+");
		image_coin = ta.findRegion("inplay/coin");
	}

	private static void init_font() {
		font14 = new BitmapFont(Gdx.files.internal("font/font14.fnt"), false);
		font16 = new BitmapFont(Gdx.files.internal("font/font16.fnt"), false);
		font20 = new BitmapFont(Gdx.files.internal("font/font20.fnt"), false);
		font24 = new BitmapFont(Gdx.files.internal("font/font24.fnt"), false);
		font28 = new BitmapFont(Gdx.files.internal("font/font28.fnt"), false);
		font32 = new BitmapFont(Gdx.files.internal("font/font32.fnt"), false);
		font64 = new BitmapFont(Gdx.files.internal("font/font64.fnt"), false);
	}

	/**
	 * Must run after the atlas has loaded; calling it again replaces the regions and builds new
	 * font objects.
	 */
	public static void init(TheGame game) {
		AssetManager am = game.getAssetManager();
		init_play(am);
		init_other(am);
		init_font();
	}
}
