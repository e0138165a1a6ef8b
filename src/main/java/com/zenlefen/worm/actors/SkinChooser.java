/*
 * Lets the player browse snake and tank skins in two horizontal scroll panes, buy the skin at the
 * visible pane's destination index with coins, or equip a skin they already own. On every frame,
 * act reads that index and shows exactly one of three button groups stacked at the same spot: buy,
 * equip or equipped. Which one it shows depends on ownership and the saved skin type in UserData.
 * setSnakeOrTank swaps which pane and which mode-switch button is visible, and is_snake routes the
 * buy and equip clicks to the matching pane and save call. If a purchase lacks coins, the screen's
 * purchase group is shown instead.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.SeriousButton.ButtonClickedListener;
import com.zenlefen.common.SimpleHorizentalScrollPane;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.util.StatisticUtil;
import com.zenlefen.worm.Config;
import com.zenlefen.worm.EnterScreen;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormTexture;

import java.util.ArrayList;

public class SkinChooser extends UntransformedGroup {

	private Label title;
	private Label foot;

	private int last_skin_choose = -1;
	/**
	 * Zero-based index of the skin in view; the footer shows it plus one.
	 */
	private long skin_choose;

	private SimpleHorizentalScrollPane snake_chooser;
	private SimpleHorizentalScrollPane tank_chooser;

	/**
	 * True while the snake pane is shown; the buy click, the equip click and act all pick the
	 * snake or tank pane by this flag.
	 */
	private boolean is_snake;

	private SeriousButton change2snake_btn;
	private SeriousButton change2tank_btn;

	/**
	 * The buy, equip and equipped groups all sit at (400,100), and act keeps exactly one of them
	 * visible.
	 */
	private UntransformedGroup buy_btn_g;
	/**
	 * Price text for the buy button, rewritten by act from Config.skin_price whenever the buy
	 * group is shown.
	 */
	private Label buy_coin;

	private UntransformedGroup equip_btn_g;

	private UntransformedGroup equipped_btn_g;

	/**
	 * Builds the labels, both panes, both mode buttons and the three action groups, then calls
	 * setSnakeOrTank(true) last. That call touches the title, the panes and the buttons, so it
	 * must run after all of them exist.
	 */
	public SkinChooser(final EnterScreen screen) {
		title = new Label("", new LabelStyle(WormTexture.font32,
				Color.WHITE));
		title.setY(400);
		addActor(title);

		foot = new Label("", new LabelStyle(WormTexture.font32,
				new Color(0.4392157f, 0.94509804f, 0.76862746f, 1)));
		foot.setAlignment(Align.left);
		addActor(foot);

		ArrayList<UntransformedGroup> items;

		items = new ArrayList<UntransformedGroup>();
		// Builds one snake preview per skin index, from 0 to Config.skin_num-1.
		for ( int i=0; i<Config.skin_num; ++i ) {
			// item of horizontal scroll pane
			final int j1 = i; // final copy for anonymous inner class

			// Recolours every child on each frame: white if the skin is owned, 0.4 grey if not. A
			// purchase therefore undims the item on the next frame with no explicit refresh.
			UntransformedGroup g = new UntransformedGroup() {
				@Override
				public void act(float delta) {
					super.act(delta);
					// dim item if not purchased
					if ( UserData.isSkinHave(true,j1) ) {
						for ( int j2=0; j2<getChildren().size; ++j2 ) {
							getChildren().get(j2).setColor(1,1,1,1);
						}
					} else {
						for ( int j2=0; j2<getChildren().size; ++j2 ) {
							getChildren().get(j2).setColor(0.4f,0.4f,0.4f,1);
						}
					}
				}
			};
			// Turns transforms on so any scale or rotation set on this item group also applies to
			// its images.
			g.setTransform(true);

			// Stacks the images upward from y0=10 in steps of 10: the tail, then five pairs of the
			// two body frames, then the head at 10+10*10=110. Each image is centred on x=0 by its
			// -width/2 offset.
			int y0 = 10, d0 = 10;
			// tail
			{
				// Lowers the tail by its height minus the body height, so its top lines up with
				// the top of the first body segment at 10+bodyHeight.
				Image image = new Image(WormTexture.snake_tail[i]);
				image.setPosition( -image.getWidth()/2,
						y0-(image.getHeight()-WormTexture.snake_body[i][0].getRegionHeight()));
				g.addActor(image);
			}
			for ( int j=0; j<5; ++j ) {
				// body
				{
					Image image = new Image(WormTexture.snake_body[i][0]);
					image.setPosition( -image.getWidth()/2, y0 );
					g.addActor(image);
				}
				y0 += d0;
				// body
				{
					Image image = new Image(WormTexture.snake_body[i][1]);
					image.setPosition( -image.getWidth()/2, y0 );
					g.addActor(image);
				}
				y0 += d0;
			}
			// head
			{
				Image image = new Image(WormTexture.snake_head[i]);
				image.setPosition( -image.getWidth()/2, y0 );
				g.addActor(image);
			}

			items.add(g);
		}
		snake_chooser = new SimpleHorizentalScrollPane(items,120,250,150);
		addActor(snake_chooser);

		// ---------------------------------------
		items = new ArrayList<UntransformedGroup>();
		for ( int i=0; i<Config.skin_num; ++i ) {
			// item of horizontal scroll pane
			final int j1 = i; // final copy for anonymous inner class

			UntransformedGroup g = new UntransformedGroup() {
				@Override
				public void act(float delta) {
					super.act(delta);
					// dim item if not purchased
					if ( UserData.isSkinHave(false,j1) ) {
						for ( int j2=0; j2<getChildren().size; ++j2 ) {
							getChildren().get(j2).setColor(1,1,1,1);
						}
					} else {
						for ( int j2=0; j2<getChildren().size; ++j2 ) {
							getChildren().get(j2).setColor(0.4f,0.4f,0.4f,1);
						}
					}
				}
			};
			g.setTransform(true);

			// Body at y=60, cannon at y=100. The cannon is added first so the body is drawn over
			// its base.
			int y0 = 60;
			{
				// body
				Image body = new Image(WormTexture.tank_body[i]);
				body.setPosition( -body.getWidth()/2, y0 );
				// cannon
				Image image = new Image(WormTexture.tank_cannon[i][0]);
				image.setPosition( -image.getWidth()/2, 100 );
				g.addActor(image);
				g.addActor(body);
			}

			items.add(g);
		}
		tank_chooser = new SimpleHorizentalScrollPane(items,120,250,150);
		addActor(tank_chooser);

		// -----------------------------

		change2snake_btn = new SeriousButton(WormTexture.skin_change_snake,WormTexture.button_bg2);
		// Both mode buttons share this position; setSnakeOrTank shows only one of them, so they
		// swap in place.
		change2snake_btn.setPosition(748, 52);
		change2snake_btn.setClickedListener(new ButtonClickedListener() {
			
			@Override
			public void onClicked() {
				// Only visible in tank mode.
				setSnakeOrTank(true);
			}
		});
		addActor(change2snake_btn);

		change2tank_btn = new SeriousButton(WormTexture.skin_change_tank,WormTexture.button_bg2);
		change2tank_btn.setPosition(748, 52);
		change2tank_btn.setClickedListener(new ButtonClickedListener() {
			
			@Override
			public void onClicked() {
				setSnakeOrTank(false);
			}
		});
		addActor(change2tank_btn);

		// ----------------------------------
		
		buy_btn_g = new UntransformedGroup();
		buy_btn_g.setPosition(400,100);
		SeriousButton buy_btn_bg = new SeriousButton(WormTexture.button_bg44);
		buy_btn_bg.setClickedListener(new ButtonClickedListener() {

			@Override
			public void onClicked() {
				// test coin
				// if not enough coin, jump to purchase group
				int price;
				// One price table is indexed by skin number for both snakes and tanks.
				if ( is_snake ) {
					price = Config.skin_price[snake_chooser.getDestination()];
				} else {
					price = Config.skin_price[tank_chooser.getDestination()];
				}
				// Example: 150 coins and a price of 100 leave 50 coins saved, and the skin is
				// stored as owned. On the next act the ownership check passes, so the equip group
				// replaces the buy group.
				if ( UserData.getCoin() >= price ) {
					// enough coin, reduce and save
					UserData.setCoin(UserData.getCoin()-price);
					UserData.save_coin();
					// mark as bought
					UserData.save_skin(is_snake,
							is_snake?snake_chooser.getDestination():tank_chooser.getDestination());
					// record statistic data
					if ( is_snake ) {
						StatisticUtil.buy("snake"+snake_chooser.getDestination());
					} else {
						StatisticUtil.buy("tank"+tank_chooser.getDestination());
					}
				} else {
					// jump to purchase group
					screen.skin_group.setVisible(false);
					screen.enter_group.setVisible(false);
					screen.purchase_group.setVisible(true);
					// Records the skin group on the screen as the group that opened the purchase
					// group.
					screen.last_group_enter_purchase = screen.skin_group;
				}
			}
		});
		buy_btn_g.addActor(buy_btn_bg);
		Image coin = new Image(WormTexture.image_coin);
		coin.setPosition( 50,-coin.getHeight()/2 );
		// The coin image and price label ignore touches, so clicks on them reach the button
		// background beneath.
		coin.setTouchable(Touchable.disabled);
		buy_btn_g.addActor(coin);
		buy_coin = new Label( "100",
				new LabelStyle(WormTexture.font32,
						new Color(253f/255, 193f/255, 53f/255, 1)));
		// Puts the price label to the left of the coin, at 50-103=-53. The placeholder "100" is
		// replaced by act.
		buy_coin.setPosition( coin.getX() - 103, -coin.getHeight()/2-4 );
		buy_coin.setTouchable(Touchable.disabled);
		buy_coin.setAlignment(Align.center);
		buy_coin.setText("100");
		buy_coin.layout();
		buy_btn_g.addActor(buy_coin);
		addActor(buy_btn_g);

		// ----------------------------------

		equip_btn_g = new UntransformedGroup();
		equip_btn_g.setPosition(400,100);
		SeriousButton equip_btn_bg = new SeriousButton(WormTexture.button_bg44);
		// Snake skins are saved through setSkinTypeAndSave and tank skins through
		// setSkinType2AndSave. act compares getSkinType and getSkinType2 against these to pick the
		// equipped state.
		equip_btn_bg.setClickedListener(new ButtonClickedListener() {

			@Override
			public void onClicked() {
				// set UserData.Skin
				if ( is_snake ) {
					UserData.setSkinTypeAndSave(snake_chooser.getDestination());
				} else {
					UserData.setSkinType2AndSave(tank_chooser.getDestination());
				}
			}
		});
		equip_btn_g.addActor(equip_btn_bg);
		Label equip_text = new Label( "EQUIP",
				new LabelStyle(WormTexture.font32,
						new Color(0.4392157f, 0.94509804f, 0.76862746f, 1)));
		// Centres the text horizontally by half its preferred width and sets it vertically from
		// the font's cap height.
		equip_text.setPosition( -equip_text.getPrefWidth()/2, -equip_text.getStyle().font.getCapHeight()+6 );
		equip_text.setTouchable(Touchable.disabled);
		equip_btn_g.addActor(equip_text);
		addActor(equip_btn_g);

		// ----------------------------------

		equipped_btn_g = new UntransformedGroup();
		equipped_btn_g.setPosition(400,100);
		SeriousButton equipped_btn_bg = new SeriousButton(WormTexture.button_bg44);
		// The equipped background takes no touches, so this group is display only.
		equipped_btn_bg.setTouchable(Touchable.disabled);
		equipped_btn_g.addActor(equipped_btn_bg);
		Label equipped_text = new Label( "EQUIPPED",
				new LabelStyle(WormTexture.font32,
						new Color(2f/3, 2f/3, 2f/3, 1)));
		equipped_text.setPosition( -equipped_text.getPrefWidth()/2, -equipped_text.getStyle().font.getCapHeight()+6 );
		equipped_btn_g.addActor(equipped_text);

		foot.setAlignment( Align.left );
		addActor(equipped_btn_g);

		// -----------------------------------

		setSnakeOrTank(true);
	}

	/**
	 * Every frame this updates the footer, then chooses the buttons. An owned skin shows equipped
	 * if it is the saved type and equip if not. An unowned skin shows buy with its price.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		if ( is_snake ) {
			setSkinType( snake_chooser.getDestination());
		} else {
			setSkinType( tank_chooser.getDestination());
		}
		
		if ( (is_snake && UserData.isSkinHave(is_snake, snake_chooser.getDestination())) ||
				(!is_snake && UserData.isSkinHave(is_snake,tank_chooser.getDestination())) ) {
			// have buy, choose state to show
			if ( ( is_snake && UserData.getSkinType()==snake_chooser.getDestination() ) ||
					(!is_snake && UserData.getSkinType2()==tank_chooser.getDestination() ) ) {
				// chosen
				equip_btn_g.setVisible(false);
				equipped_btn_g.setVisible(true);
				buy_btn_g.setVisible(false);
			} else {
				// not chosen
				equip_btn_g.setVisible(true);
				equipped_btn_g.setVisible(false);
				buy_btn_g.setVisible(false);
			}
		} else {
			// not buy
			equip_btn_g.setVisible(false);
			equipped_btn_g.setVisible(false);
			buy_btn_g.setVisible(true);
			if ( is_snake ) {
				buy_coin.setText(""+Config.skin_price[snake_chooser.getDestination()]);
			} else {
				buy_coin.setText(""+Config.skin_price[tank_chooser.getDestination()]);
			}
		}
	}

	/**
	 * Centres the title on x=400 by its preferred width after each text change, because "Snake"
	 * and "Tank" differ in width.
	 */
	private void setSnakeOrTank(boolean snake) {
		is_snake = snake;
		if ( snake ) title.setText("Snake"); else title.setText("Tank");
		title.setX(400-title.getPrefWidth()/2);
		snake_chooser.setVisible(snake);
		tank_chooser.setVisible(!snake);
		change2tank_btn.setVisible(snake);
		change2snake_btn.setVisible(!snake);
	}

	/**
	 * The footer shows a 1-based position; for example, destination 2 with skin_num 8 reads "3/8".
	 */
	private void setSkinType(long skinType) {
		if ( last_skin_choose != skinType ) {
			skin_choose = skinType;
			foot.setText( (skin_choose+1)+"/"+Config.skin_num );
			foot.setPosition(13, 25);
		}
	}

}
