/*
 * Offers three half-price skins, picked anew each day, on a panel over a dimmed backdrop. Three
 * distinct codes come from a Random seeded with the day number. Each code becomes a Sale column
 * holding a snake or tank preview, the struck-through full price and a buy button. Buying deducts
 * half the price and records the skin; without enough coins the screen switches to its purchase
 * group instead.
 */
package com.zenlefen.worm.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.worm.Config;
import com.zenlefen.worm.EnterScreen;
import com.zenlefen.worm.UserData;
import com.zenlefen.worm.WormTexture;
import com.zenlefen.worm.actors.WormSeriousButton;

import java.util.Random;

public class SaleDialog extends UntransformedGroup {

	EnterScreen screen;
	public SaleDialog(final EnterScreen screen) {
		this.screen = screen;
		Image bg = new Image(WormTexture.white);
		bg.setColor(0,0,0,0.8f);
		bg.setScale(200, 120);
		addActor(bg);
		
		// Draws the bg9 nine-patch stretched to this actor's bounds, using its own tint and the
		// parent's alpha.
		Actor dialog_bg = new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				Color color = getColor();
				batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
				WormTexture.bg9.draw(batch, getX(), getY(), getWidth(), getHeight());
			}
		};
		dialog_bg.setWidth(640);
		dialog_bg.setHeight(360);
		dialog_bg.setPosition(400-dialog_bg.getWidth()/2, 240-dialog_bg.getHeight()/2);
		addActor(dialog_bg);
		
		WormSeriousButton x = new WormSeriousButton(WormTexture.button_x);
		x.setPosition(686 - x.getWidth()/2, 387 - x.getHeight()/2) ;
		x.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				setVisible(false);
			}
		});
		addActor(x);
		
		Label title = new Label("SPECIAL OFFER", new Label.LabelStyle(WormTexture.font32, new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
		title.setAlignment(Align.center);
		title.setPosition(400- title.getPrefWidth()/2, 375 - title.getStyle().font.getCapHeight()/2);
		addActor(title);
		
		// the offers change once per day
		long day = System.currentTimeMillis()/86400000L;
		// Milliseconds divided by 86,400,000 gives whole days since the epoch in UTC, so every
		// construction on the same UTC day draws the same three codes.
		Random rand = new Random(day);
		// Codes run from 0 to 2*skin_num - 1. A code below skin_num is a snake index; any other
		// code is a tank index after subtracting skin_num. For example, with skin_num 4, code 6 is
		// tank 2.
		int r1 = rand.nextInt(Config.skin_num*2);
		int r2 = rand.nextInt(Config.skin_num*2);
		int r3 = rand.nextInt(Config.skin_num*2);
		// Codes 0 and skin_num (snake 0 and tank 0) are never offered, and each later code is
		// redrawn until it differs from the earlier ones. That leaves 2*skin_num - 2 candidates,
		// so the loops end only if skin_num is at least 3.
		while(r1==0 || r1 == Config.skin_num)
			r1 = rand.nextInt(Config.skin_num*2);
		while(r2==r1 || r2==0 || r2 == Config.skin_num)
			r2 = rand.nextInt(Config.skin_num*2);
		while(r3==r2 || r3==r1 || r3==0 || r3 == Config.skin_num)
			r3 = rand.nextInt(Config.skin_num*2);
		
		Sale sale1 = new Sale(r1);
		sale1.setX(400-212);
		addActor(sale1);
		
		Sale sale2 = new Sale(r2);
		sale2.setX(400);
		addActor(sale2);
		
		Sale sale3 = new Sale(r3);
		sale3.setX(400+212);
		addActor(sale3);
	}
	
	/**
	 * One offer column, laid out around its own x = 0 so that setX places its centre.
	 */
	class Sale extends UntransformedGroup {
		
		private boolean isSnake;
		private int index;
		Label price_full;
		Image coin1;
		Image line;
		SeriousButton buy_bg;
		Label price_half;
		Image coin2;
		Label acquired;
		
		public Sale(int r) {
			isSnake = r<Config.skin_num;
			index = r;
			
			if (!isSnake)
				index -= Config.skin_num;
			
			Label title = new Label(isSnake?"Snake":"Tank", new Label.LabelStyle(WormTexture.font20, Color.WHITE));
			title.setPosition(-5 - title.getPrefWidth()/2, 323);
			addActor(title);
			
			// r % skin_num equals index for both kinds, so this is the same price the buy handler
			// halves.
			int price = Config.skin_price[r%Config.skin_num];
			int offx = -20;
			
			// The full price is shown struck through by the line. price_half shows the half that
			// is actually charged, for example 300 shown and 150 charged.
			price_full = new Label(""+price, new Label.LabelStyle(WormTexture.font24, new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
			price_full.setPosition(offx - price_full.getPrefWidth()/2, 151-price_full.getStyle().font.getCapHeight()/2 + 10);
			addActor(price_full);
			
			coin1 = new Image(WormTexture.image_coin);
			coin1.setPosition(30, 151);
			addActor(coin1);
			
			line = new Image(WormTexture.sale_line);
			line.setPosition(-line.getWidth()/2, 163);
			addActor(line);
			
			buy_bg = new SeriousButton(WormTexture.boost_button_bg);
			buy_bg.setPosition(buy_bg.getWidth()/2, 111 - buy_bg.getHeight()/2);
			buy_bg.setClickedListener(new SeriousButton.ButtonClickedListener() {
				@Override
				public void onClicked() {
					// Integer division rounds the half down, so a price of 301 charges 150; the
					// check and the deduction use the same value.
					if (UserData.getCoin() >= Config.skin_price[index]/2) {
						UserData.setCoin(UserData.getCoin() - Config.skin_price[index]/2);
						UserData.save_coin();
						UserData.save_skin(isSnake, index);
					} else {
						// not enough coins: close this dialog and open the purchase screen
						SaleDialog.this.setVisible(false);
						screen.enter_group.setVisible(false);
						screen.purchase_group.setVisible(true);
					}
				}
			});
			addActor(buy_bg);
			
			price_half = new Label(""+price/2, new Label.LabelStyle(WormTexture.font24, new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
			price_half.setPosition(offx - price_half.getPrefWidth()/2, 107-price_half.getStyle().font.getCapHeight()/2);
			// price_half, coin2 and acquired are added after buy_bg and sit on top of it;
			// disabling their touch lets taps reach the button.
			price_half.setTouchable(Touchable.disabled);
			addActor(price_half);
			
			coin2 = new Image(WormTexture.image_coin);
			coin2.setPosition(30, 97);
			coin2.setTouchable(Touchable.disabled);
			addActor(coin2);
			
			acquired = new Label("Acquired", new Label.LabelStyle(WormTexture.font32, new Color(0.99215686f, 0.75686276f, 0.20784314f, 1)));
			acquired.setPosition(-acquired.getPrefWidth()/2, 130-acquired.getStyle().font.getCapHeight()/2);
			acquired.setTouchable(Touchable.disabled);
			addActor(acquired);
			
			UntransformedGroup item = new UntransformedGroup();
			item.setTransform(true);
			item.setScale(0.7f);
			
			if (isSnake) {
				int y0 = 20;
				int d0 = 10;
				
				Image tail = new Image(WormTexture.snake_tail[index]);
				// The tail's top lines up with the top of the first body segment at y 20, so the
				// tail hangs below the body.
				tail.setPosition(-tail.getWidth()/2, y0 - (tail.getHeight() - WormTexture.snake_body[index][0].getRegionHeight()));
				item.addActor(tail);
				// Ten segments alternate the two body frames 10 units apart, which leaves the head
				// at y 120.
				for(int j=0;j<5;j++) {
					Image body1 = new Image(WormTexture.snake_body[index][0]);
					body1.setPosition(-body1.getWidth()/2, y0);
					item.addActor(body1);
					y0+=d0;
					Image body2 = new Image(WormTexture.snake_body[index][1]);
					body2.setPosition(-body2.getWidth()/2, y0);
					item.addActor(body2);
					y0+=d0;
				}
				Image head = new Image(WormTexture.snake_head[index]);
				head.setPosition(-head.getWidth()/2, y0);
				item.addActor(head);
			} else {
				int y0 = 60;
				Image body = new Image(WormTexture.tank_body[index]);
				body.setPosition(-body.getWidth()/2, y0);
				
				// The cannon is added before the body so that the body draws over it.
				Image cannon = new Image(WormTexture.tank_cannon[index][0]);
				cannon.setPosition(-cannon.getWidth()/2, 100);
				item.addActor(cannon);
				
				item.addActor(body);
			}
			item.setY(180);
			addActor(item);
		}
		
		/**
		 * Ownership is polled every frame, so once a purchase records the skin, the next frame
		 * hides the prices and buy button and shows Acquired.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			boolean has = UserData.isSkinHave(isSnake, index);
			acquired.setVisible(has);
			coin2.setVisible(!has);
			price_half.setVisible(!has);
			buy_bg.setVisible(!has);
			line.setVisible(!has);
			coin1.setVisible(!has);
			price_full.setVisible(!has);
		}
	}
}
