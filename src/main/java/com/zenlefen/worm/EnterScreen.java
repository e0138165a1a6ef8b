/*
 * Builds the main menu screen of the worm game with libGDX scene2d and handles the first asset
 * load and the login that leads into play. The constructor picks the loading tasks. Once they
 * finish, init() builds several UntransformedGroup panels on one Stage: the entry menu, settings,
 * coin purchase, boosters, skins, sale and exit. Buttons switch between the panels by setting
 * their visibility, and onBackKeyClicked walks the same panels in a fixed priority order. The play
 * button runs try_login_runnable, which resolves a UDP server over HTTP if needed, logs in, and
 * then switches to PlayScreen or offers a retry.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenlefen.android.utils.NativeDialog;
import com.zenlefen.android.utils.XProgressDialog;
import com.zenlefen.common.Configuration;
import com.zenlefen.common.DrawNothingLoadingTask;
import com.zenlefen.common.LoadingTask;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.common.screen.TheScreen;
import com.zenlefen.communication.UdpClient;
import com.zenlefen.protobuf.Msg;
import com.zenlefen.util.Http;
import com.zenlefen.util.LogUtil;
import com.zenlefen.util.StatisticUtil;
import com.zenlefen.worm.actors.BestScore;
import com.zenlefen.worm.actors.ExpBuff;
import com.zenlefen.worm.actors.LevelBuff;
import com.zenlefen.worm.actors.MoneyShow;
import com.zenlefen.worm.actors.NameInput;
import com.zenlefen.worm.actors.SaleButton;
import com.zenlefen.worm.actors.SkinChooser;
import com.zenlefen.worm.actors.TimeLeftLabel;
import com.zenlefen.worm.actors.WormBackground;
import com.zenlefen.worm.actors.WormSeriousButton;
import com.zenlefen.worm.dialog.ExitDialog;
import com.zenlefen.worm.dialog.SaleDialog;
import com.zenlefen.worm.dialog.SimpleTextDialog;

/**
 * Each panel is a separate group added straight to the stage, and navigation only toggles
 * visibility. The back buttons and back-key handling assume that at most one full panel is shown
 * at a time.
 */
public class EnterScreen extends TheScreen {

	public EnterScreen(TheGame game) {
		this(game, true);
	}

	/**
	 * When first is true, the asset-loading task runs followed by the ad/music wait task.
	 * Otherwise nothing is loaded, so WormTexture, WormAudio and UserData must already be
	 * initialized, because init() uses them immediately.
	 */
	public EnterScreen(TheGame game, boolean first) {
		super(game);
		setClearColor(0.21176471f, 0.21176471f, 0.21176471f);
		
		if(first){
			// The field initializers for biuLoadingTask and waiting_task run right after
			// super(game) returns, so both are non-null by the time they are passed here,
			// including when this constructor is reached through this(game, true).
			setLoadingTask(biuLoadingTask, waiting_task);
		} else {
			setLoadingTask(new DrawNothingLoadingTask());
		}
	}
	/**
	 * Runs after loading, since every panel uses WormTexture and UserData.
	 */
	@Override
	public void init() {
		getStage().addActor(new WormBackground(getGame()));
		
		// The entry group must exist before the skin and buff groups, because those methods add a
		// MoneyShow into enter_group. The other cross-group references are read only inside click
		// listeners, so their order does not matter.
		init_enter_group();
		init_setting_group();
		init_purchase_group();
		init_buff_group();
		init_skin_group();
		init_sale_group();
		init_exit_group();
	}
	
	/**
	 * Sets the menu track on the shared audio object without starting it. The settings music
	 * toggle later calls play_music on the audio directly and relies on the track chosen here.
	 */
	public void choose_music(){
		getGame().getAudio().set_music(WormAudio.music_map.get(WormAudio.menu_bgm));
	}
	
	/**
	 * Only starts playback when the user's music flag is on. The track is selected either way.
	 */
	public void play_music(){
		choose_music();
		if(UserData.isMusicOn()){
			getGame().getAudio().play_music();
		}
	}
	
	private WormSeriousButton skin_button_back;
	public UntransformedGroup skin_group;
	/**
	 * Skin panel: a back button returns to enter_group, a MoneyShow opens the purchase panel and
	 * records this panel as the one to return to, and the SkinChooser receives this screen as a
	 * reference.
	 */
	private void init_skin_group(){
		Stage stage = getStage();
		skin_group = new UntransformedGroup();
		skin_group.setVisible(false);
		
		skin_button_back = new WormSeriousButton(WormTexture.button_back_icon, WormTexture.button_bg2);
		skin_button_back.setPosition(52, 428);
		skin_button_back.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				skin_group.setVisible(false);
				enter_group.setVisible(true);
			}
		});
		skin_group.addActor(skin_button_back);
		
		MoneyShow ms = new MoneyShow();
		// Records skin_group in last_group_enter_purchase so that the purchase panel's back button
		// returns here instead of to the entry menu.
		ms.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				purchase_group.setVisible(true);
				skin_group.setVisible(false);
				last_group_enter_purchase = skin_group;
			}
		});
		enter_group.addActor(ms);
		skin_group.addActor(ms);
		
		SkinChooser sc = new SkinChooser(this);
		skin_group.addActor(sc);
		
		stage.addActor(skin_group);
	}
	
	private WormSeriousButton buff_button_back;
	private SimpleTextDialog buff_group_question_dialog;
	private UntransformedGroup buff_group;
	/**
	 * Booster shop with two columns, double exp on the left and level-10 spawn on the right. Each
	 * column has an info button, a countdown and a 1-hour and a 24-hour purchase button. All
	 * purchases are paid in in-game coins. When the coins are not enough, the player is sent to
	 * the purchase panel.
	 */
	private void init_buff_group() {
		Stage stage = getStage();
		buff_group = new UntransformedGroup();
		buff_group.setVisible(false);
		
		buff_button_back = new WormSeriousButton(WormTexture.button_back_icon, WormTexture.button_bg2);
		buff_button_back.setPosition(52, 428);
		buff_button_back.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				buff_group.setVisible(false);
				enter_group.setVisible(true);
			}
		});
		buff_group.addActor(buff_button_back);
		
		MoneyShow ms = new MoneyShow();
		ms.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				purchase_group.setVisible(true);
				buff_group.setVisible(false);
				last_group_enter_purchase = buff_group;
			}
		});
		enter_group.addActor(ms);
		buff_group.addActor(ms);
		
		Label boost_title = new Label("Booster", new Label.LabelStyle(WormTexture.font64,
				new Color(0.6666667f, 0.6666667f, 0.6666667f, 1)));
		boost_title.setPosition(400 - boost_title.getPrefWidth() / 2, 400);
		buff_group.addActor(boost_title);
		// The right column mirrors the left one around the horizontal centre of the configured
		// width. Each element is positioned relative to x1 or x2.
		int x1 = 227;
		int x2 = Configuration.width - x1;
		
		Image exp2_image = new Image(WormTexture.exp2_big);
		exp2_image.setPosition(x1 - exp2_image.getWidth() / 2, 317 - exp2_image.getHeight() / 2);
		buff_group.addActor(exp2_image);
		
		SeriousButton exp_question = new SeriousButton(WormTexture.image_question_mark);
		exp_question.setPosition(x1 - exp_question.getWidth() / 2 + 130, 317 - exp_question.getHeight() / 2);
		exp_question.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				buff_group_question_dialog.setVisible(true);
				buff_group_question_dialog.setText("Gain double exp while your\nbooster is available.");
			}
		});
		buff_group.addActor(exp_question);
		
		// Recomputes the remaining booster time every frame from the stored expiry timestamp. The
		// value becomes negative once the expiry has passed.
		TimeLeftLabel exp_tll = new TimeLeftLabel(true){
			@Override
			public void act(float delta) {
				super.act(delta);
				setTimeLeft(UserData.getExp2time() - System.currentTimeMillis());
			}
		};
		exp_tll.setPosition(x1, 238);
		buff_group.addActor(exp_tll);
		
		Label one_hour = new Label("1 Hour", new Label.LabelStyle(WormTexture.font28,
				new Color(0.4392157f, 0.94509804f, 0.76862746f, 1)));
		one_hour.setPosition(x1 - one_hour.getPrefWidth() / 2, 180);
		buff_group.addActor(one_hour);
		
		SeriousButton one_hour_button_exp = new SeriousButton(WormTexture.boost_button_bg);
		one_hour_button_exp.setPosition(x1, 152);
		one_hour_button_exp.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				// Example: with 2000 coins, this click leaves 510 coins, saves them, and extends
				// the exp booster by 3600000 ms (one hour). With 1000 coins, nothing is charged
				// and the player is sent to the coin purchase panel instead.
				if(UserData.getCoin() >= 1490){
					UserData.setCoin(UserData.getCoin() - 1490);
					UserData.save_coin();
					UserData.addExp2time(3600000L);
					StatisticUtil.buy("one hour exp");
				} else {
					// Same hand-off as MoneyShow: remembers buff_group so the purchase panel's
					// back button returns to the booster shop.
					buff_group.setVisible(false);
					purchase_group.setVisible(true);
					last_group_enter_purchase = buff_group;
				}
			}
		});
		buff_group.addActor(one_hour_button_exp);
		
		Label one_hour_price_exp = new Label("1490", new Label.LabelStyle(WormTexture.font28,
				new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
		one_hour_price_exp.setPosition(x1 - one_hour_price_exp.getPrefWidth() / 2 - 20, 135);
		// The price label and coin icon sit over the button, so they are made non-touchable to let
		// clicks reach the button underneath.
		one_hour_price_exp.setTouchable(Touchable.disabled);
		buff_group.addActor(one_hour_price_exp);
		Image coin = new Image(WormTexture.image_coin);
		coin.setPosition(one_hour_price_exp.getX() + one_hour_price_exp.getPrefWidth() + 2 + 4, 137);
		coin.setTouchable(Touchable.disabled);
		buff_group.addActor(coin);
		
		Label twenty_four_hour = new Label("24 Hour", new Label.LabelStyle(WormTexture.font28,
				new Color(0.4392157f, 0.94509804f, 0.76862746f, 1)));
		twenty_four_hour.setPosition(x1 - twenty_four_hour.getPrefWidth() / 2, 80);
		buff_group.addActor(twenty_four_hour);
		
		Image best_value = new Image(WormTexture.boost_best_value);
		best_value.setPosition(292, 24);
		buff_group.addActor(best_value);
		
		SeriousButton twenty_four_hour_button_exp = new SeriousButton(WormTexture.boost_button_bg);
		twenty_four_hour_button_exp.setPosition(x1, 52);
		twenty_four_hour_button_exp.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				if(UserData.getCoin() >= 3490){
					UserData.setCoin(UserData.getCoin() - 3490);
					UserData.save_coin();
					// 86400000 ms is 24 hours. addExp2time extends the stored expiry in UserData;
					// how it treats an already expired booster is decided there.
					UserData.addExp2time(86400000L);
					StatisticUtil.buy("24 hour exp");
				} else {
					buff_group.setVisible(false);
					purchase_group.setVisible(true);
					last_group_enter_purchase = buff_group;
				}
			}
		});
		buff_group.addActor(twenty_four_hour_button_exp);
		
		Label twenty_four_hour_price_exp = new Label("3490", new Label.LabelStyle(WormTexture.font28,
				new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
		twenty_four_hour_price_exp.setPosition(x1 - twenty_four_hour_price_exp.getPrefWidth() / 2 - 20, 35);
		twenty_four_hour_price_exp.setTouchable(Touchable.disabled);
		buff_group.addActor(twenty_four_hour_price_exp);
		Image coin2 = new Image(WormTexture.image_coin);
		coin2.setPosition(twenty_four_hour_price_exp.getX() + twenty_four_hour_price_exp.getPrefWidth() + 2 + 4, 37);
		coin2.setTouchable(Touchable.disabled);
		buff_group.addActor(coin2);
		
		
		
		Image level10_image = new Image(WormTexture.lv10_big);
		level10_image.setPosition(x2 - level10_image.getWidth() / 2, 317 - level10_image.getHeight() / 2);
		buff_group.addActor(level10_image);
		
		SeriousButton level_question = new SeriousButton(WormTexture.image_question_mark);
		level_question.setPosition(x2 - level_question.getWidth() / 2 + 130, 317 - level_question.getHeight() / 2);
		level_question.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				buff_group_question_dialog.setVisible(true);
				buff_group_question_dialog.setText("Directly spawn as a Level\n10 Tank/Snake while you\nhave this booster");
			}
		});
		buff_group.addActor(level_question);
		
		TimeLeftLabel level_tll = new TimeLeftLabel(true){
			@Override
			public void act(float delta) {
				super.act(delta);
				setTimeLeft(UserData.getLevel10time() - System.currentTimeMillis());
			}
		};
		level_tll.setPosition(x2, 238);
		buff_group.addActor(level_tll);
		
		Label one_hour1 = new Label("1 Hour", new Label.LabelStyle(WormTexture.font28,
				new Color(0.4392157f, 0.94509804f, 0.76862746f, 1)));
		one_hour1.setPosition(x2 - one_hour1.getPrefWidth() / 2, 180);
		buff_group.addActor(one_hour1);
		
		SeriousButton one_hour_button_level = new SeriousButton(WormTexture.boost_button_bg);
		one_hour_button_level.setPosition(x2, 152);
		one_hour_button_level.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {	
				// Level-10 booster prices are 2490 coins for one hour and 4990 for a day. As on
				// the exp side, the check and the deduction both read the current coin count.
				if(UserData.getCoin() >= 2490){
					UserData.setCoin(UserData.getCoin() - 2490);
					UserData.save_coin();
					UserData.addLevel10time(3600000L);
					StatisticUtil.buy("one hour level");
				} else {
					buff_group.setVisible(false);
					purchase_group.setVisible(true);
					last_group_enter_purchase = buff_group;
				}
			}
		});
		buff_group.addActor(one_hour_button_level);
		
		Label one_hour_price_level = new Label("2490", new Label.LabelStyle(WormTexture.font28,
				new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
		one_hour_price_level.setPosition(x2 - one_hour_price_level.getPrefWidth() / 2 - 20, 135);
		one_hour_price_level.setTouchable(Touchable.disabled);
		buff_group.addActor(one_hour_price_level);
		Image coin1 = new Image(WormTexture.image_coin);
		coin1.setPosition(one_hour_price_level.getX() + one_hour_price_level.getPrefWidth() + 2 + 4, 137);
		coin1.setTouchable(Touchable.disabled);
		buff_group.addActor(coin1);

		Label twenty_four_hour1 = new Label("24 Hour", new Label.LabelStyle(WormTexture.font28,
				new Color(0.4392157f, 0.94509804f, 0.76862746f, 1)));
		twenty_four_hour1.setPosition(x2 - twenty_four_hour1.getPrefWidth() / 2, 80);
		buff_group.addActor(twenty_four_hour1);
		
		Image best_value1 = new Image(WormTexture.boost_best_value);
		best_value1.setPosition(638, 24);
		buff_group.addActor(best_value1);
		
		SeriousButton twenty_four_hour_button_level = new SeriousButton(WormTexture.boost_button_bg);
		twenty_four_hour_button_level.setPosition(x2, 52);
		twenty_four_hour_button_level.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				if(UserData.getCoin() >= 4990){
					UserData.setCoin(UserData.getCoin() - 4990);
					UserData.save_coin();
					UserData.addLevel10time(86400000L);
					StatisticUtil.buy("24 hour level");
				} else {
					buff_group.setVisible(false);
					purchase_group.setVisible(true);
					last_group_enter_purchase = buff_group;
				}
			}
		});
		buff_group.addActor(twenty_four_hour_button_level);
		
		Label twenty_four_hour_price_level = new Label("4990", new Label.LabelStyle(WormTexture.font28,
				new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
		twenty_four_hour_price_level.setPosition(x2 - twenty_four_hour_price_level.getPrefWidth() / 2 - 20, 35);
		twenty_four_hour_price_level.setTouchable(Touchable.disabled);
		buff_group.addActor(twenty_four_hour_price_level);
		Image coin21 = new Image(WormTexture.image_coin);
		coin21.setPosition(twenty_four_hour_price_level.getX() + twenty_four_hour_price_level.getPrefWidth() + 2 + 4, 37);
		coin21.setTouchable(Touchable.disabled);
		buff_group.addActor(coin21);
		
		// Added last so that scene2d draws it above every other child of buff_group and it
		// receives touches first while visible. Both info buttons share this one dialog and only
		// change its text.
		buff_group_question_dialog = new SimpleTextDialog();
		buff_group_question_dialog.setVisible(false);
		buff_group.addActor(buff_group_question_dialog);
		
		stage.addActor(buff_group);
	}

	private WormSeriousButton purchase_button_back;
	public UntransformedGroup purchase_group;
	/**
	 * The panel that opened the purchase panel, or null when it was opened from the entry menu.
	 * The purchase back button reads it and clears it.
	 */
	public UntransformedGroup last_group_enter_purchase;
	private void init_purchase_group(){
		Stage stage = getStage();
		
		purchase_group = new UntransformedGroup();
		purchase_group.setVisible(false);		
		
		purchase_button_back = new WormSeriousButton(WormTexture.button_back_icon, WormTexture.button_bg2);
		purchase_button_back.setPosition(52, 428);
		purchase_button_back.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				purchase_group.setVisible(false);
				// Clearing the field after use makes a later entry from the main menu fall back to
				// enter_group instead of reopening an old panel.
				if(last_group_enter_purchase != null){
					last_group_enter_purchase.setVisible(true);
					last_group_enter_purchase = null;
				} else {
					enter_group.setVisible(true);
				}
			}
		});
		purchase_group.addActor(purchase_button_back);
		
		MoneyShow ms = new MoneyShow();
		purchase_group.addActor(ms);
		
		// Four parallel arrays indexed by the product slot 0 to 5: the centre positions of a 3x2
		// grid, the displayed price string and the displayed coin reward. Their order must match
		// the indexes the purchase handler expects.
		int[] item_x = {
				155, 400, 645,
				155, 400, 645
		};
		int[] item_y = {
				295, 295, 295,
				103, 103, 103	
		};
		String[] prices = {
				"1.99", "4.99", "9.99",
				"19.99", "49.99", "99.99"	
		};
		String[] reward = {
				"5000", "13000", "30000",
				"65000", "170000", "350000"	
		};
		
		// The count of 6 is hard-coded and must match the length of each array and of
		// WormTexture.purchase_gold.
		for(int i = 0; i < 6; ++ i){
			// A final copy of the loop index is needed because the anonymous listener captures it,
			// and the loop variable itself is not effectively final.
			final int fi = i;
			UntransformedGroup purchase_item_group = new UntransformedGroup();
			SeriousButton bg = new SeriousButton(WormTexture.purchase_item_bg, true);
			// Clicking a tile posts an empty message whose what value is the slot index to the
			// activity's billing Handler. Slot 0 therefore requests the 1.99 pack.
			bg.setClickedListener(new SeriousButton.ButtonClickedListener() {
				@Override
				public void onClicked() {
					((MainActivity)Gdx.app).billHandler.sendEmptyMessage(fi);
				}
			});
			purchase_item_group.addActor(bg);
			
			Image gold = new Image(WormTexture.purchase_gold[i]);
			gold.setPosition(-gold.getWidth() / 2, -gold.getHeight() / 2);
			gold.setTouchable(Touchable.disabled);
			purchase_item_group.addActor(gold);
			
			// Every pack except the first one shows the ad-free badge.
			if(i != 0){
				Image adFree = new Image(WormTexture.purchase_ad_free);
				adFree.setPosition(54, 20);
				adFree.setTouchable(Touchable.disabled);
				purchase_item_group.addActor(adFree);
			}
			
			Label price_label = new Label(prices[i], new Label.LabelStyle(WormTexture.font28,
					new Color(0.43529412f, 0.9490196f, 0.4745098f, 1)));
			price_label.setPosition(-price_label.getPrefWidth() / 2 + 15, -75);
			price_label.setTouchable(Touchable.disabled);
			purchase_item_group.addActor(price_label);
			
			Image image_$ = new Image(WormTexture.purchase_$);
			// The dollar icon is placed 25 units to the left of the price label's left edge, so it
			// stays attached to the label whatever the label's width.
			image_$.setPosition(-price_label.getPrefWidth() / 2 - 25 + 15, -75);
			image_$.setTouchable(Touchable.disabled);
			purchase_item_group.addActor(image_$);
			
			Label reward_label = new Label(reward[i], new Label.LabelStyle(WormTexture.font24,
					new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
			reward_label.setPosition(-95, 40);
			reward_label.setTouchable(Touchable.disabled);
			purchase_item_group.addActor(reward_label);
			Image coin = new Image(WormTexture.purchase_coin);
			coin.setPosition(reward_label.getX() + reward_label.getPrefWidth() + 5, 45);
			purchase_item_group.addActor(coin);
			
			// Children are laid out around the group origin, with the background's lower-left at
			// (0,0). Shifting the group by half the background's size centres the tile on
			// item_x[i], item_y[i].
			purchase_item_group.setPosition(item_x[i] - bg.getWidth() / 2, item_y[i] - bg.getHeight() / 2);
			purchase_group.addActor(purchase_item_group);
		}
		
		stage.addActor(purchase_group);
	}
	
	private UntransformedGroup sale_group;
	private void init_sale_group(){
		Stage stage = getStage();
		
		// SaleDialog builds its own content and receives this screen. It is only hidden here and
		// shown by the SaleButton on the entry menu.
		sale_group = new SaleDialog(this);
		sale_group.setVisible(false);
		
		stage.addActor(sale_group);
	}
	
	private ExitDialog exit_dialog;
	private void init_exit_group(){
		Stage stage = getStage();
		
		exit_dialog = new ExitDialog();
		exit_dialog.setVisible(false);
		
		stage.addActor(exit_dialog);
	}
	private UntransformedGroup setting_group;
	private WormSeriousButton setting_button_back;
	private void init_setting_group(){
		Stage stage = getStage();
		
		setting_group = new UntransformedGroup();
		// Added to the stage before its children are built, unlike the other panels. Draw order
		// among the panels still follows the call order in init().
		setting_group.setVisible(false);
		stage.addActor(setting_group);
		
		setting_button_back = new WormSeriousButton(WormTexture.button_back_icon, WormTexture.button_bg2);
		setting_button_back.setPosition(52, 428);
		setting_button_back.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setting_group.setVisible(false);
				enter_group.setVisible(true);
			}
		});
		setting_group.addActor(setting_button_back);
		
		// music, sound
		{
			// Each setting has an on button and an off button stacked at the same position.
			// Exactly one of each pair is visible, and clicking it swaps to the other.
			final WormSeriousButton button_music = new WormSeriousButton(WormTexture.button_music, WormTexture.button_bg2, true);
			final WormSeriousButton button_music_off = new WormSeriousButton(WormTexture.button_music_off, WormTexture.button_bg_off, true);
			final WormSeriousButton button_sound = new WormSeriousButton(WormTexture.button_sound, WormTexture.button_bg2, true);
			final WormSeriousButton button_sound_off = new WormSeriousButton(WormTexture.button_sound_off, WormTexture.button_bg_off, true);
			
			button_music.setPosition(341, 237);
			button_music_off.setPosition(341, 237);
			button_sound.setPosition(464, 237);
			button_sound_off.setPosition(464, 237);
			
			// Turning music off clears the persisted flag and stops playback immediately. The
			// analytics call records the new state.
			button_music.setClickedListener(new SeriousButton.ButtonClickedListener() {
				@Override
				public void onClicked() {
					button_music.setVisible(false);
					button_music_off.setVisible(true);
					
					// stop music
					UserData.setMusicOn(false);
					getGame().getAudio().stop_music();
					
					StatisticUtil.MusicControl(false);
				}
			});
			button_music_off.setClickedListener(new SeriousButton.ButtonClickedListener() {
				@Override
				public void onClicked() {
					button_music.setVisible(true);
					button_music_off.setVisible(false);
					
					// start music
					UserData.setMusicOn(true);
					getGame().getAudio().play_music();
					
					StatisticUtil.MusicControl(true);
				}
			});

			button_sound.setClickedListener(new SeriousButton.ButtonClickedListener() {
				@Override
				public void onClicked() {
					button_sound.setVisible(false);
					button_sound_off.setVisible(true);
					
					UserData.setSoundOn(false);
					
					StatisticUtil.SoundControl(false);
				}
			});
			// The sound toggle only changes the flag. Sound playback elsewhere presumably reads
			// UserData, because nothing here touches the audio object.
			button_sound_off.setClickedListener(new SeriousButton.ButtonClickedListener() {
				@Override
				public void onClicked() {
					button_sound.setVisible(true);
					button_sound_off.setVisible(false);
					
					UserData.setSoundOn(true);
					
					StatisticUtil.SoundControl(true);
				}
			});			
			
			setting_group.addActor(button_music);
			setting_group.addActor(button_music_off);
			setting_group.addActor(button_sound);
			setting_group.addActor(button_sound_off);
			
			// The initial visibility comes from the stored preferences, so the pairs match saved
			// state whenever the screen is rebuilt.
			button_music.setVisible(UserData.isMusicOn());
			button_music_off.setVisible(!UserData.isMusicOn());
			button_sound.setVisible(UserData.isSoundOn());
			button_sound_off.setVisible(!UserData.isSoundOn());
		}
	}
	
	public UntransformedGroup enter_group;
	/**
	 * Entry menu and the only panel visible at start. It holds the play button, links to the other
	 * panels, the sale button, the coin display, the best score and the name input.
	 */
	private void init_enter_group() {
		final Stage stage = getStage();
		enter_group = new UntransformedGroup();
		enter_group.setVisible(true);
		stage.addActor(enter_group);
		
		Image title_text = new Image(WormTexture.title_text);
		title_text.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		title_text.setPosition(170, 290);
		enter_group.addActor(title_text);
		
		Image title_snake = new Image(WormTexture.title_snake);
		title_snake.setPosition(180, 278);
		Image title_tank = new Image(WormTexture.title_tank);
		title_tank.setPosition(545, 313);

		Image title_bullet1 = new Image(WormTexture.title_bullet);
		title_bullet1.setPosition(565, 403);
		Image title_bullet2 = new Image(WormTexture.title_bullet);
		title_bullet2.setPosition(565, 433);
		
		final WormSeriousButton play_button = new WormSeriousButton(WormTexture.button_bg1);
		play_button.setPosition(400, 171);
		play_button.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				// Login runs through the shared runnable, so the retry dialogs can rerun exactly
				// the same flow.
				try_login_runnable.run();
			}
		});
		enter_group.addActor(play_button);
		
		final WormSeriousButton moregame_button = new WormSeriousButton(WormTexture.button_bg3);
		moregame_button.setPosition(400, 76);
		moregame_button.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				// Marks the more-games link as visited. The yellow dot below checks this flag
				// every frame and disappears after the first visit.
				PlatformHelper.show_more_games();
				UserData.setMoreGame(true);
			}
		});
		enter_group.addActor(moregame_button);
		
		// The flag is polled in act() and not set once, so the dot reacts however the flag
		// changes.
		Image yellow_dot = new Image(WormTexture.yellow_dot){
			@Override
			public void act(float delta) {
				super.act(delta);
				setVisible(!UserData.getMoreGame());
			}
		};
		yellow_dot.setColor(1, 0, 0, 1);
		yellow_dot.setPosition(520, 85);
		enter_group.addActor(yellow_dot);
		
		WormSeriousButton setting_button = new WormSeriousButton(WormTexture.button_setting, WormTexture.button_bg2);
		setting_button.setPosition(748, 49);
		setting_button.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setting_group.setVisible(true);
				enter_group.setVisible(false);
			}
		});
		enter_group.addActor(setting_button);
		
		WormSeriousButton rate_button = new WormSeriousButton(WormTexture.button_rate, WormTexture.button_bg2);
		// Shares the setting button's position and is hidden right after being added, so only the
		// setting button appears there.
		rate_button.setPosition(748, 49);
		rate_button.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				PlatformHelper.rate();
			}
		});
		enter_group.addActor(rate_button);
		rate_button.setVisible(false);
		
		WormSeriousButton skin_button = new WormSeriousButton(WormTexture.skin);
		skin_button.setPosition(59, 58);
		skin_button.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				skin_group.setVisible(true);
				enter_group.setVisible(false);
			}
		});
		enter_group.addActor(skin_button);
		
		// Both buff badges open the booster shop. They do not set last_group_enter_purchase,
		// because the shop's own back button always returns to enter_group.
		LevelBuff lb = new LevelBuff();
		lb.setPosition(707, 170);
		lb.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				buff_group.setVisible(true);
				enter_group.setVisible(false);
			}
		});
		enter_group.addActor(lb);
		
		ExpBuff eb = new ExpBuff();
		eb.setPosition(607, 170);
		eb.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				buff_group.setVisible(true);
				enter_group.setVisible(false);
			}
		});
		enter_group.addActor(eb);
		
		SaleButton sb = new SaleButton();
		sb.setPosition(60, 430);
		final long now = System.currentTimeMillis();
		// day counts whole days since the epoch, so the countdown ends at the next UTC midnight.
		// Example: now = 129600000 (1.5 days) gives day = 1, and the time left is 2*86400000 -
		// 129600000 = 43200000 ms, or 12 hours. The value is computed once and is not refreshed
		// here.
		final long day = now / 86400000L;
		// time remaining until the next day boundary
		sb.setTimeLeft((1 + day) * 86400000L - now);
		sb.getButton().setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				sale_group.setVisible(true);
			}
		});
		enter_group.addActor(sb);
		
		// This MoneyShow opens the purchase panel without setting last_group_enter_purchase, so
		// the purchase back button falls back to enter_group.
		MoneyShow ms = new MoneyShow();
		ms.setButtonDownListener(new SeriousButton.ButtonDownListener() {
			@Override
			public void onDown() {
				purchase_group.setVisible(true);
				enter_group.setVisible(false);
			}
		});
		enter_group.addActor(ms);
		
		BestScore bs = new BestScore();
		bs.setPosition(700, 242);
		bs.setScore(UserData.getBestScore());
		enter_group.addActor(bs);
		
		NameInput ni = new NameInput(this);
		enter_group.addActor(ni);
	}
	
	/**
	 * Second loading stage. It keeps the screen blank until the interstitial ad reports ready, but
	 * for at least 2 seconds and at most 5, and then shows the ad and starts the menu music.
	 */
	DrawNothingLoadingTask waiting_task = new DrawNothingLoadingTask(){
		long start_time = 0;

		@Override
		public boolean processLoading() {
			long time_now = System.currentTimeMillis();
			// && binds tighter than ||, so this reads (elapsed > 2000 and ad ready) or elapsed >
			// 5000. Example: at 3000 ms with no ad it returns false, and at 5001 ms it returns
			// true regardless of the ad.
			if(time_now - start_time > 2000 && DoodleActivity.is_doodle_ad_ready ||
					time_now - start_time > 5000){
				return true;
			}
			
			return false;
		}

		@Override
		public void prepareLoading() {
			// The timer starts when loading begins, not when the object is constructed, which is
			// why start_time is set here instead of in the initializer.
			start_time = System.currentTimeMillis();
		}

		@Override
		public void postLoading() {
			// The middle-screen ad is skipped for ad-free users. Music starts either way, subject
			// to the music setting.
			if(!UserData.getAdFree()){
				PlatformHelper.show_middle_screen();
			}
			
			play_music();
		}
	};
	
	/**
	 * First loading stage. It loads the spinner atlas synchronously and queues the game atlas and
	 * the audio. It then draws a rotating icon every frame while AssetManager.update() finishes
	 * the queue, and finally initializes the asset and user-data holders.
	 */
	LoadingTask biuLoadingTask = new LoadingTask() {
		Image i1;
		Image i2;
		@Override
		public void prepareLoading() {
			// start loading loading assets
			AssetManager manager = getGame().getAssetManager();
			manager.load("loading.atlas", TextureAtlas.class);
			// finishLoading blocks until loading.atlas is ready, which is required because its
			// regions are read a few lines below to build the spinner images.
			manager.finishLoading();
			// These are only queued. processLoading completes them over many frames, so
			// drawLoading can animate in between.
			manager.load("biu.atlas", TextureAtlas.class);
			WormAudio.load(manager);
			
			
			TextureAtlas ta = getGame().getAssetManager().get("loading.atlas");
			i1 = new Image(ta.findRegion("icon1"));
			i2 = new Image(ta.findRegion("icon2"));
			
			i1.setPosition(400 - i1.getWidth() / 2, 260 - i1.getHeight() / 2);
			i1.setOrigin(i1.getWidth() / 2, i1.getHeight() / 2 );
			
			i2.setPosition(400 - i2.getWidth() / 2, 180 - i2.getHeight() / 2);
		}

		@Override
		public boolean processLoading() {
			// AssetManager.update() loads a slice of the queue and returns true only when
			// everything queued has finished loading.
			return getGame().getAssetManager().update();
		}

		@Override
		public void postLoading() {
			// Runs after every queued asset is loaded. WormTexture and WormAudio read from the
			// AssetManager, and UserData is initialized here, before init() builds the UI that
			// depends on all three.
			WormTexture.init(getGame());
			WormAudio.init(getGame().getAssetManager());
			UserData.init();
		}
		@Override
		public void drawLoading(int frame) {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			SpriteBatch batch =  getGame().getSpriteBatch();
			batch.setProjectionMatrix(getGame().getCameraOrtho().combined);
			batch.begin();
			// The origin was set to the image centre in prepareLoading, so subtracting 2 degrees
			// every frame spins the icon in place.
			i1.setRotation(i1.getRotation() - 2);
			i1.draw(batch, 1);
			i2.draw(batch, 1);
			batch.end();
		}
		@Override
		public void disposeLoading() {
			// Only the spinner atlas is released. biu.atlas and the audio stay loaded for the rest
			// of the game.
			getGame().getAssetManager().unload("loading.atlas");
		}
	};
	
	/**
	 * Login flow. It makes sure the UDP client has a server, then logs in and opens PlayScreen or
	 * shows a retry, update or failure dialog. It is a field so that the retry callbacks can call
	 * it again recursively.
	 */
	Runnable try_login_runnable = new Runnable() {
		@Override
		public void run() {
			XProgressDialog.show("Connecting servers...", false);
			
			boolean http_request_failed = false;
			
			// The flag is set before the HTTP attempt and cleared only after the UDP client is
			// initialized. Any exception in between, whether network, parsing or init, leaves it
			// true.
			if (!getGame().getUdpClient().isAvailable()) {
				http_request_failed = true;
				try {
					String str = Http.get("http://" + Config.ADDRESS + "/destination");
					LogUtil.info("str " + str);
					// The response is expected to be "host:port". Without a colon, ss has one
					// element and ss[1] throws. A non-numeric port makes parseInt throw. Both
					// cases end in the retry dialog.
					String[] ss = str.split(":");
					String host = ss[0];
					int port = Integer.parseInt(ss[1]);
					LogUtil.info("host " + host);
					LogUtil.info("port " + port);
					getGame().getUdpClient().init(host, port);
					http_request_failed = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// On failure, "Yes" reruns the whole flow from the top, including the progress dialog,
			// and "No" leaves the user on the menu.
			if (http_request_failed) {
				XProgressDialog.cancel();
				NativeDialog.showNativeDialog("Connecting Servers Failed", "Do you want to try again?", "Yes", "No",
					  new Runnable() {
						  @Override
						  public void run() {
							  try_login_runnable.run();
						  }
					  },
					  new Runnable() {
						  @Override
						  public void run() {
						  }
					  });
			} else {
				// reset is called before every login attempt, whether the UDP client was just
				// initialized or was already available.
				getGame().getUdpClient().reset();
				API.Login(getGame(), new UdpClient.ServerResponseListener() {
					@Override
					public void onTimeout() {
						XProgressDialog.cancel();
						NativeDialog.showNativeDialog("Connecting Servers Failed", "Do you want to try again?", "Yes", "No",
								  new Runnable() {
									  @Override
									  public void run() {
										  try_login_runnable.run();
									  }
								  },
								  new Runnable() {
									  @Override
									  public void run() {
									  }
								  });
					}

					@Override
					public void onServerResponse(final Msg msg) {
						// A response without a login payload is handled like a timeout, which
						// cancels the progress dialog and offers a retry.
						if (msg.loginResponse != null) {
							XProgressDialog.cancel();
							// The server can enforce a minimum client version. When it is newer
							// than Config.VERSION, the player is sent to the store page for the
							// package name the server returned, and play does not start.
							if (msg.loginResponse.min_version > Config.VERSION) {
								LogUtil.info("min_version " + msg.loginResponse.min_version
										+ ", but Config.VERSION " + Config.VERSION);
								NativeDialog.showNativeDialog("New version available",
										"Sorry, please download a new version from Google Play market and try again!",
										"OK", new Runnable() {
											@Override
											public void run() {
												if (Gdx.app != null) {
													PlatformHelper.goto_market(msg.loginResponse.package_name);
												}
											}
										}
								);
							} else {
								// Hands the login response to the play screen. changeScreen
								// replaces this menu.
								getGame().changeScreen(new PlayScreen(getGame(), msg.loginResponse));
							}
						} else {
							onTimeout();
						}
					}
				});
			}
		}
	};
	
	/**
	 * The back key closes the topmost layer first, in priority order: an open exit dialog quits,
	 * then an ad overlay, then the booster info dialog or the booster shop, settings, purchase,
	 * skins and sale. With nothing open, the exit dialog is shown. It always returns true, so the
	 * key is always reported as handled.
	 */
	@Override
	public boolean onBackKeyClicked() {
		// Pressing back a second time while the exit dialog is showing exits the app.
		if (exit_dialog.isVisible()) {
			Gdx.app.exit();
		}
		else if (PlatformHelper.isFullScreenSmallShowing()){
			// A full-screen ad shown over the menu takes priority over any panel underneath.
			PlatformHelper.shut_middle_screen_exit();
		}
		else if (buff_group.isVisible()) {
			// The info dialog lives inside buff_group, so it is closed first. A second press then
			// leaves the shop through its back button.
			if(buff_group_question_dialog.isVisible()){
				buff_group_question_dialog.setVisible(false);
			}else{
				// doClick reuses the button's listener so the back key and the on-screen button
				// follow the same navigation path.
				buff_button_back.doClick();
			}
		} 
		else if (setting_group.isVisible()) {
			setting_button_back.doClick();
		}
		
		else if (purchase_group.isVisible()) {
			// Reusing the purchase back button also restores last_group_enter_purchase, so back
			// returns to the panel that opened the purchase panel.
			purchase_button_back.doClick();
		}
		
		else if (skin_group.isVisible()) {
			skin_button_back.doClick();
		}

		else if (sale_group.isVisible()) {
			// The sale dialog is hidden directly. It is checked after the other panels because it
			// is opened from the entry menu and floats above it.
			sale_group.setVisible(false);
		}

		else {
			exit_dialog.setVisible(true);
			// The ad style and the exit interstitial are used only when an ad is available and the
			// user has not bought ad-free. Otherwise the plain dialog style is shown.
			if(PlatformHelper.is_middle_screen_available() && !UserData.getAdFree()){
				exit_dialog.set_ad_style();
				PlatformHelper.show_middle_screen_exit();
			}else{
				exit_dialog.set_no_ad_style();
			}
		}
		return true;
	}

	/**
	 * Hides the exit dialog when the feature view closes, so the menu is usable again without
	 * pressing back.
	 */
	public void onFeatureViewClose() {
		if (exit_dialog.isVisible()) {
			exit_dialog.setVisible(false);
		}		
	}
}
