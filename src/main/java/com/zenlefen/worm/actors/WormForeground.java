/*
 * Builds the in-game HUD layered over the play field. It has four mirrored corner shades, an
 * eight-row leaderboard, the player's own score, a stack of timed join/kill notices and an
 * experience bar. The game pushes data in through refreshLeaderBoard, updateMyScore, addNewComer,
 * addNewKill and updateExpBar. The inner LeaderBoard reads the outer lb list, so nothing is drawn
 * there until the first refresh. Notices expire by themselves in act after five seconds. The
 * experience bar animates its fill toward the latest value in act.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.common.Configuration;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.worm.WormTexture;

import java.util.ArrayList;

public class WormForeground extends UntransformedGroup{
	private LeaderBoard leaderBoard;
	private Label myScore;
	/**
	 * -1 marks "no score shown yet", so the first updateMyScore call always sets the text, even
	 * for a score of 0.
	 */
	private int lastScore = -1;
	private ArrayList<LocalProxy> lb; // for leaderboard;
	private WormNotificationList notification_list;
	private ExpBar expBar;
	
	public WormForeground(final TheGame game) {
		
		TextureAtlas ta = game.getAssetManager().get("biu.atlas");
		TextureRegion shade_tr = ta.findRegion("inplay/bg4"); 
		Image shade1 = new Image(shade_tr);
		shade1.setPosition(0, Configuration.height-shade1.getHeight());
		
		Image shade2 = new Image(shade_tr);
		// A negative scale mirrors the image around its origin. The flipped copies are therefore
		// placed at the right edge or at their own height so they land inside the screen corners.
		shade2.setScale(-1, 1);
		shade2.setPosition(Configuration.width, Configuration.height-shade2.getHeight());
		
		Image shade3 = new Image(shade_tr);
		shade3.setScale(1,-1);
		shade3.setPosition(0, shade3.getHeight());
		
		Image shade4 = new Image(shade_tr);
		shade4.setScale(-1,-1);
		shade4.setPosition(Configuration.width, shade4.getHeight());
		
		this.addActor(shade1);
		this.addActor(shade2);
		this.addActor(shade3);
		this.addActor(shade4);
		
		// LeaderBoard
		leaderBoard = new LeaderBoard();
		this.addActor(leaderBoard);
		
		// MyScore
		myScore = new Label(" ", new Label.LabelStyle(WormTexture.font64,new Color(2f/3f, 2f/3f, 2f/3f, 1f)));
		myScore.setAlignment(Align.center);
		myScore.setX(400);
		myScore.setY(385);
		myScore.layout();
		this.addActor(myScore);
		
		// Notification
		
		notification_list = new WormNotificationList();
		this.addActor(notification_list);
		
		// ExpBar
		expBar  = new ExpBar();
		expBar.setVisible(false);
		this.addActor(expBar);

	}

	/**
	 * The list must be ranked, since rows are filled in its order. It is stored before the refresh
	 * because LeaderBoard reads it through the outer field.
	 */
	public void refreshLeaderBoard(ArrayList<LocalProxy> lb) {
		this.lb = lb;
		this.leaderBoard.refreshLeaderBoard();
	}
	
	// leader board
	class LeaderBoard extends UntransformedGroup {

		/**
		 * Row count; the first three rows get their own colours, and rows step down 19 px from y =
		 * 438.
		 */
		private static final int max_show = 8;
		private NameScoreLabel[] labels;
		
		public LeaderBoard() {
			labels = new NameScoreLabel[max_show]; 
			for(int i=0 ; i< max_show ; i++) {
				Color c = new Color();
				if(i == 0)
					c.set(200f/255, 146f/255, 51f/255, 1f);
				else if(i == 1)
					c.set(143f/255, 143f/255, 143f/255, 1f);
				else if(i == 2)
					c.set(189f/255, 99f/255, 55f/255, 1f);
				else
					c.set(194f/255, 194f/255, 194f/255, 1f);
				labels[i] = new NameScoreLabel( i+1 , new Label.LabelStyle(WormTexture.font16,c) );
				labels[i].setPosition(22f, 438-i*19);
				this.addActor(labels[i]);
			}
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Skips both the background and the rows until refreshLeaderBoard has supplied a list.
			if(lb != null) {
				// background image
				batch.draw(WormTexture.score_bg, 10, 470-WormTexture.score_bg.getRegionHeight());
				super.draw(batch, parentAlpha);
			}
		}
		
		public void refreshLeaderBoard() {
			// update labels	
			int i = 0;
			for(i=0 ; i<lb.size() && i<max_show ; i++) {
				LocalProxy actor = lb.get(i);
				
				String name = "";
				int score = 0;
				// Entries that are neither WormActor nor TankActor still take a row, shown with an
				// empty name and a score of 0.
				if(actor instanceof WormActor) {
					score = ((WormActor)actor).getScoreForShow();
					name = ((WormActor)actor).name;
				}
				else if(actor instanceof TankActor) {
					score = ((TankActor)actor).getScoreForShow();
					name = ((TankActor)actor).name;
				}
			
				this.labels[i].setNameAndScore(name, score);
				this.labels[i].setVisible(true);
			}
			// Hides any rows beyond the list size, for example rows 4–8 when only three players
			// are ranked.
			for( ; i< max_show ; i++) {
				this.labels[i].setVisible(false);
			}

		}

		class NameScoreLabel extends UntransformedGroup{
			
			private Label order;
			private Label name;
			private Label score;
						
			public NameScoreLabel(int index , Label.LabelStyle ls ) {
				this.order = new Label(index + ".", ls);
				this.name = new Label(" ", ls);
				this.score = new Label(" ",ls);
				
				this.addActor(this.order);
				this.addActor(this.name);
				this.addActor(this.score);
				
				this.setVisible(false);
			}
			
			/**
			 * Name is left-aligned at x 25 and score right-aligned at x 185. Layout must run first
			 * so getPrefWidth below reflects the new text.
			 */
			public void setNameAndScore(String name_s, int score_i) {
				this.name.setText(name_s);
				this.score.setText(""+score_i);
				
				this.name.setAlignment(Align.left);
				this.name.setX(25f);

				this.score.setAlignment(Align.right);
				this.score.setX(185f);
				
				// 重新排版
				this.order.layout();
				this.name.layout();
				this.score.layout();
				
				// judge if the name's too long;
				while(name_s.length() > 1 && this.name.getPrefWidth() + this.score.getPrefWidth() > 165f ) {
					name_s = name_s.substring(0, name_s.length()-2);
					this.name.setText(name_s);
					this.name.layout();
					this.score.layout();
				}			
			}
		}
	}
	
	public void updateMyScore(int score) {
		// Skips relayout when the score has not changed, since this is called with the same value
		// repeatedly.
		if(lastScore != score) {
			lastScore = score;
			myScore.setText("" + score);
			myScore.layout();
		}			
	}
	
	public void clearMyScore() {
		this.lastScore = -1;
		myScore.setText(" ");
		myScore.layout();
	}
	
	public int getScore() {
		// Returns 0 both before any score is shown and after clearMyScore, which stores -1.
		return this.lastScore>0?this.lastScore : 0;
	}
	
	public void addNewComer(String name) {
		WormNotificationList.WormNotification wn = new WormNotificationList.WormNotification();
		// The timestamp drives expiry in WormNotificationList.act.
		wn.setTime(System.currentTimeMillis());
		wn.setNewComer(name);
		
		notification_list.addNotification(wn);
	}
	
	public void addNewKill(String killerName , String victimName) {
		WormNotificationList.WormNotification wn = new WormNotificationList.WormNotification();
		wn.setTime(System.currentTimeMillis());
		wn.setKillerAndVictimName(killerName, victimName);
		
		notification_list.addNotification(wn);
	}
	
	public void updateExpBar(LocalProxy lp) {
		this.expBar.setVisible(true);
		int score;
		String name;
		if(lp instanceof WormActor) {
			score = ((WormActor)lp).getScore();
			name = ((WormActor)lp).name;
			// The bar shows getScore, while the leaderboard uses getScoreForShow.
			this.expBar.updateWorm(score, name);
		}
		else if(lp instanceof TankActor) {
			score = ((TankActor)lp).getScore();
			name = ((TankActor)lp).name;
			this.expBar.updateTank(score, name);
		}
	}
	
	public void hideExpBar() {
		this.expBar.setVisible(false);
	}
	
	// NotificationList;
	static class WormNotificationList extends UntransformedGroup{

		/**
		 * Oldest notice first; expiry always removes index 0.
		 */
		private ArrayList<WormNotification> nl;
		
		public WormNotificationList() {
			this.nl = new ArrayList<WormNotification>();
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			if(this.nl.size() >0) {
				// Removes at most one expired notice per frame, so several stale ones disappear on
				// consecutive frames.
				if(System.currentTimeMillis() > this.nl.get(0).getTime() + 5000) {
					this.nl.remove(0);
					this.resetNotificationList();
				}
			}
		}
		
		public void addNotification(WormNotification wormNotification) {
			this.nl.add(wormNotification);
			this.resetNotificationList();
		}
		
		private void resetNotificationList() {
			// Rebuilds the stack from scratch so positions close up after removal. Three notices
			// sit at y 450, 430 and 410.
			this.clearChildren();
			WormNotification wn;
			float init_y = 450;
			for(int i=0 ; i<nl.size() ; i++) {
				wn = this.nl.get(i);
				wn.setY(init_y);
				init_y -= 20;
				this.addActor(wn);
			}
		}
		
		static class WormNotification extends UntransformedGroup{
			
			long time;
			Label newComer;
			Label victim;
			Label killer;
			Image kill_sign;
			
			public WormNotification() {
				newComer = new Label("", new Label.LabelStyle(WormTexture.font16, new Color(1f, 1f, 1f, 1f)));
				newComer.setAlignment(Align.right);
				// Right-aligned labels with no width end at their x, so these texts finish at x
				// 780.
				newComer.setX(780);
				this.addActor(newComer);
				
				victim = new Label("",new Label.LabelStyle(WormTexture.font16, new Color(1f, 1f, 1f, 1f)));
				victim.setAlignment(Align.right);
				victim.setX(780);
				this.addActor(victim);

				killer = new Label("", new Label.LabelStyle(WormTexture.font16, Color.RED));
				killer.setAlignment(Align.right);
				this.addActor(killer);
				
				kill_sign = new Image(WormTexture.kill_sign);
				kill_sign.setY(-5);
				this.addActor(kill_sign);
			}
			
			public long getTime() {
				return this.time;
			}
			
			public void setNewComer(String name) {
				this.newComer.setText(name + " has joined the game");
				this.newComer.layout();

				this.newComer.setVisible(true);
				this.killer.setVisible(false);
				this.kill_sign.setVisible(false);
				this.victim.setVisible(false);			
			}
			
			public void setKillerAndVictimName(String killerName, String victimName) {
				this.victim.setText(victimName);
				this.victim.layout();
				
				// Puts the sign 2 px left of where the victim text begins. The killer's text,
				// right-aligned at 2 px left of the sign, then reads "killer [sign] victim" ending
				// at 780.
				this.kill_sign.setX(victim.getX() - victim.getPrefWidth() - this.kill_sign.getWidth() - 2);
				
				this.killer.setText(killerName);
				this.killer.setX(kill_sign.getX()-2);
				this.killer.layout();
				
				this.newComer.setVisible(false);
				this.killer.setVisible(true);
				this.kill_sign.setVisible(true);
				this.victim.setVisible(true);

			}

			public void setTime(long currentTimeMillis) {
				this.time = currentTimeMillis;
			}
			
		};
	}
	
	class ExpBar extends UntransformedGroup{
		private Label name_label;
		private Label level_label;
		
		private float exp_per;
		private int level;
		
		private float exp_per_show;
		
		public ExpBar() {
			this.name_label = new Label(" ",new Label.LabelStyle(WormTexture.font24, new Color(1,1,1,1)));
			this.name_label.setAlignment(Align.center);
			this.name_label.setPosition(400, 55);
			this.addActor(name_label);
			
			this.level_label = new Label(" ",new Label.LabelStyle(WormTexture.font16, new Color(1,1,1,1)));
			this.level_label.setAlignment(Align.center);
			this.level_label.setPosition(400, 30);
			this.addActor(level_label);
		}
		
		public void updateTank(int score , String name) {
			this.name_label.setText(name);
			this.name_label.layout();
			
			// exp
			level = (int) Math.floor(Math.sqrt(score));
			int score_last = level * level;
			int score_this_level = score - score_last;
			int score_this_level_total = ( level + 1) * (level + 1) - score_last;
			exp_per = score_this_level * 1f / score_this_level_total;
			this.level_label.setText("level " + level + " Tank");
			this.level_label.layout();
		}
			
		/**
		 * Same level formula as updateTank; only the suffix in the label differs.
		 */
		public void updateWorm(int score , String name) {
			this.name_label.setText(name);
			this.name_label.layout();
			
			// exp
			level = (int) Math.floor(Math.sqrt(score));
			int score_last = level * level;
			int score_this_level = score - score_last;
			int score_this_level_total = ( level + 1) * (level + 1) - score_last;
			exp_per = score_this_level * 1f / score_this_level_total;
			
			this.level_label.setText("level " + level +  " Snake");
			this.level_label.layout();
		}
		
		float delta_acc;
		
		@Override
		public void act(float delta) {
			super.act(delta);
			
			delta_acc += delta;
			// Steps the animation about every 0.1 s, whatever the frame rate.
			if(delta_acc > 0.100f) {
				delta_acc = 0;
				if(exp_per != exp_per_show) {
					// move it
					float exp_per_to = exp_per;
					
					// A target below the shown value means a level was crossed. The bar first runs
					// past full to 1.05, then wraps to 0 and climbs to the new value on later
					// steps.
					if(exp_per < exp_per_show)
						exp_per_to = 1.05f;
					
					// Moves halfway each step and snaps once within 0.1. Example: 0 toward 0.5
					// goes 0.25, 0.375, then snaps to 0.5. Shown 0.9 with target 0.1 goes 0.975,
					// snaps to 1.05, wraps to 0, then 0.05 and snaps to 0.1.
					exp_per_show = (exp_per_show + exp_per_to) /2;
					if(exp_per_to - exp_per_show < 0.1f)
						exp_per_show = exp_per_to;
					
					if(exp_per_show >= 1)
						exp_per_show = 0;
				}
			}
			
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			TextureRegion exp_bg_tr = WormTexture.exp_bg;
			TextureRegion exp_tr = WormTexture.exp;
			

			// The background region is drawn centred on (400, 40) at its natural size.
			batch.draw(exp_bg_tr.getTexture(), 
						-exp_bg_tr.getRegionWidth()/2+400, -exp_bg_tr.getRegionHeight()/2+40, 
						exp_bg_tr.getRegionWidth(), exp_bg_tr.getRegionHeight(), 
						exp_bg_tr.getU(), exp_bg_tr.getV(), 
						exp_bg_tr.getU2(), exp_bg_tr.getV2());

			Texture texture = exp_tr.getTexture();
			float bar_x = -exp_tr.getRegionWidth() / 2 + 400;
			float bar_y = -exp_tr.getRegionHeight() / 2 + 40;
			float full_width = exp_tr.getRegionWidth();
			float shown_width = full_width * exp_per_show;
			float bar_height = exp_tr.getRegionHeight();
			float u = exp_tr.getU();
			float v = exp_tr.getV();
			// Narrows the texture's U range by the same fraction as the drawn width. The bar is
			// cropped from the left instead of squeezed, and at 0.5 only the left half of the
			// region shows.
			float u_span = (exp_tr.getU2() - exp_tr.getU()) * exp_per_show;
			float u2 = exp_tr.getU() + u_span;
			float v2 = exp_tr.getV2();
			
			batch.draw(texture, 
					bar_x, bar_y, 
					shown_width, bar_height, 
					u, v, 
					u2, v2);
			// Labels are drawn after the bar so they appear on top of it.
			super.draw(batch, parentAlpha);
		}
	}

}
