/*
 * Runs the client side of a networked worm-and-tank round: it builds the scene layers, takes
 * server pushes and replays them one server frame at a time. A RoomData snapshot rebuilds every
 * proxy. Operation batches are queued only when their frame numbers continue the current sequence.
 * act applies one queued Operation per adaptive frame interval, after frame_act has closed the
 * previous frame, and the proxies interpolate between frames. The proxy whose id matches id
 * becomes me, and it drives the camera, HUD, controller and game-over panel, while the input
 * callbacks send each command kind at most once per server frame.
 */
package com.zenlefen.worm;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenlefen.android.utils.NativeDialog;
import com.zenlefen.common.SeriousButton;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.communication.UdpClient;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.protobuf.GameStateUpdate;
import com.zenlefen.protobuf.Msg;
import com.zenlefen.protobuf.Op;
import com.zenlefen.protobuf.Operation;
import com.zenlefen.protobuf.RoomData;
import com.zenlefen.util.LogUtil;
import com.zenlefen.util.StatisticUtil;
import com.zenlefen.worm.actors.BestScore;
import com.zenlefen.worm.actors.BulletActor;
import com.zenlefen.worm.actors.FoodActor;
import com.zenlefen.worm.actors.LocalProxy;
import com.zenlefen.worm.actors.MoneyShow;
import com.zenlefen.worm.actors.NameInput;
import com.zenlefen.worm.actors.TankActor;
import com.zenlefen.worm.actors.UserInput;
import com.zenlefen.worm.actors.WormActor;
import com.zenlefen.worm.actors.WormBackground;
import com.zenlefen.worm.actors.WormForeground;
import com.zenlefen.worm.actors.WormSeriousButton;
import com.zenlefen.worm.dialog.ExitRoomDialog;
import com.zenlefen.worm.dialog.RateDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class WormLogic extends UntransformedGroup implements UdpClient.ServerPushListener, UserInput.UserInputListener{
	/**
	 * Seconds of local time spent per server frame; act lengthens or shortens it by 0.01 depending
	 * on whether the queue ran dry or backed up.
	 */
	private float frame_interval = Config.FRAME_INTERVAL;
	private WormBackground background;
	private UntransformedGroup local_proxy_group;
	/**
	 * Reused by every setLogicPosition call as the culling area, so no rectangle is allocated per
	 * frame.
	 */
	private Rectangle local_proxy_group_rect = new Rectangle();
	/**
	 * Id index over the same proxies held as children of local_proxy_group; addLocalProxy,
	 * removeLocalProxy and clearAllLocalProxy keep both in step so update, remove and upgrade ops
	 * can find a proxy by id.
	 */
	private HashMap<String, LocalProxy> local_proxy_map
			= new HashMap<String, LocalProxy>();
	private UserInput userInput;
	private WormForeground foreground;
	private String id; //my id
	/**
	 * Recomputed in frame_act from id; it is null while the player has no actor in the room, for
	 * example after dying or before joining.
	 */
	private LocalProxy me;
	/**
	 * Frame of the last applied operation or snapshot; onServerPushMsg accepts server_frame + 1
	 * next when the queue is empty, and the input throttles key on it.
	 */
	private long server_frame;

	private WormSeriousButton final_score_group_button_back;
	private UntransformedGroup final_score_group;
	private Image final_score_group_bg;
	private BestScore bestscore;
	private Label final_score;
	/**
	 * Local time since the last applied operation; act resets it to 0 each time it applies one.
	 */
	private float delta_from_last_frame;
	private Image final_coin;
	private Label final_coin_plus;

	/**
	 * Each of these holds the server_frame at which that command kind was last sent, so the same
	 * kind goes out at most once per server frame.
	 */
	private long lastSpeedUpInputFrame;
	private long lastShootInputFrame;
	private long lastChangeDirectionInputFrame;
	private long lastInputX;
	private long lastInputY;

	/**
	 * Sound throttles: the dash sound plays at most every 5 server frames and the spit sound at
	 * most every 4.
	 */
	private long lastSpeedUpSoundFrame;
	private long lastShootSoundFrame;

	/**
	 * True while the player's actor has been seen alive; frame_act uses its transitions to start
	 * music once and to show game over once.
	 */
	private boolean is_begin;
	private Image waiting_sign;
	private TheGame game;
	private Label killer;
	private Image kill_sign;
	private Label victim;
	private long last_rec_frame;
	private RateDialog rate_dialog;
	/**
	 * Counts game overs that skipped the rate dialog; on every second one the middle-screen ad may
	 * show.
	 */
	private int ad_count;
	private ExitRoomDialog exit_room_dialog;
	private PlayScreen screen;

	public WormLogic(PlayScreen playScreen){
		screen = playScreen;
		this.game = playScreen.getGame();
		initActors();
	}
	private void initActors(){
		UntransformedGroup rootStage = new UntransformedGroup();
		addActor(rootStage);
		background = new WormBackground(game);
		rootStage.addActor(background);
		local_proxy_group = new UntransformedGroup() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				// Names go over all proxies; each proxy gets the same offset drawChildren gave it.
				for (int i = 0; i < getChildren().size; ++i) {
					LocalProxy lp = (LocalProxy) getChildren().get(i);
					float x = lp.getX(), y = lp.getY();
					lp.setPosition(x + getX(), y + getY());
					lp.post_draw(batch, parentAlpha);
					// Restoring the saved coordinates matters: without it each draw would add the
					// group offset again and the proxies would drift.
					lp.setPosition(x, y);
				}
			}
		};
		rootStage.addActor(local_proxy_group);
		final_score_group = new UntransformedGroup();
		init_final_score_group();
		rootStage.addActor(final_score_group);
		waiting_sign = new Image(WormTexture.waiting){
			// The spinner turns 100 degrees per second, and the angle is wrapped back into 0..360.
			public void act(float delta){
				super.act(delta);
				float degree = getRotation();
				degree -= 100 * delta;
				if (degree < 0){
					degree += 360;
				}
				setRotation(degree);
			}
		};
		waiting_sign.setVisible(false);
		// (400, 240) is the centre of the 800 by 480 layout, and the origin at the image centre
		// makes the rotation spin in place.
		waiting_sign.setPosition(400 - waiting_sign.getWidth() / 2, 240 - waiting_sign.getHeight() / 2);
		waiting_sign.setOrigin(waiting_sign.getWidth() / 2, waiting_sign.getHeight() / 2);
		rootStage.addActor(waiting_sign);
		foreground = new WormForeground(game);
		rootStage.addActor(foreground);
		userInput = new UserInput(game);
		userInput.setUserInputListener(this);
		rootStage.addActor(userInput);
		exit_room_dialog = new ExitRoomDialog(this);
		exit_room_dialog.setVisible(false);
		rootStage.addActor(exit_room_dialog);
	}
	private void init_final_score_group(){
		final_score_group_bg = new Image(WormTexture.white){
			// The backdrop fades in: alpha rises by delta each act until it reaches 0.4. At 60 fps
			// (delta about 0.0167) that takes about 24 frames; set_game_over resets alpha to 0 so
			// the fade repeats.
			public void act(float delta){
				super.act(delta);
				if (getColor().a + delta < 0.4f){
					getColor().a += delta;
				} else {
					getColor().a = 0.4f;
				}
			}
		};
		final_score_group_bg.setScale(200, 120);
		final_score_group_bg.setColor(0.1f, 0.1f, 0.1f, 0.4f);
		final_score_group.addActor(final_score_group_bg);
		final_score_group_button_back = new WormSeriousButton(WormTexture.button_back, WormTexture.button_bg4);
		final_score_group_button_back.setPosition(270, 180);
		final_score_group_button_back.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				back_to_enter_screen();
				PlatformHelper.shut_top_bars();
			}
		});
		final_score_group.addActor(final_score_group_button_back);
		final_score = new Label("",
				new Label.LabelStyle(WormTexture.font64, new Color(0.6666667f, 0.6666667f, 0.6666667f, 1.0f)));
		final_score.setFontScale(0.7f);
		final_score.setPosition(400, 420);
		final_score.setAlignment(Align.center);
		final_score.setText("FINAL SCORE: ");
		final_score.layout();
		final_score_group.addActor(final_score);
		final_coin_plus = new Label("",
				new Label.LabelStyle(WormTexture.font32, new Color(0.99215686f, 0.75686276f, 0.20784314f, 1.0f)));
		final_coin_plus.setPosition(708, 387);
		final_coin_plus.setAlignment(Align.left);
		final_score_group.addActor(final_coin_plus);
		final_coin = new Image(WormTexture.image_coin);
		final_coin.setScale(1.2f);
		final_coin.setPosition(748, 372);
		final_score_group.addActor(final_coin);
		killer = new Label("",
				new Label.LabelStyle(WormTexture.font24, Color.RED));
		// The killer, kill sign and victim row stays hidden until updateGameOverKill fills and
		// positions it; restart_ui hides it again.
		killer.setY(354);
		killer.setVisible(false);
		final_score_group.addActor(killer);
		kill_sign = new Image(WormTexture.kill_sign_big);
		kill_sign.setY(340);
		kill_sign.setVisible(false);
		final_score_group.addActor(kill_sign);
		victim = new Label("",
				new Label.LabelStyle(WormTexture.font24, new Color(0.25490198f, 0.9529412f, 0.7647059f, 1.0f)));
		victim.setY(354);
		victim.setVisible(false);
		final_score_group.addActor(victim);
		bestscore = new BestScore();
		bestscore.setPosition(700, 292);
		// Seeded from the stored best; set_game_over refreshes it when a round beats it.
		bestscore.setScore(UserData.getBestScore());
		final_score_group.addActor(bestscore);
		NameInput ni = new NameInput(screen);
		UntransformedGroup ni_g = new UntransformedGroup();
		ni_g.addActor(ni);
		ni_g.setPosition(0, 60);
		final_score_group.addActor(ni_g);
		WormSeriousButton button_again = new WormSeriousButton(WormTexture.button_play, WormTexture.button_bg4);
		button_again.setPosition(530, 180);
		button_again.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {
				// Play-again flips the character and asks the server to restart the player.
				set_game_start();
			}
		});
		final_score_group.addActor(button_again);
		WormSeriousButton setting_button = new WormSeriousButton(WormTexture.button_setting, WormTexture.button_bg2);
		setting_button.setPosition(551, 156);
		setting_button.setClickedListener(new SeriousButton.ButtonClickedListener() {
			@Override
			public void onClicked() {

			}
		});
		final_score_group.addActor(setting_button);
		setting_button.setVisible(false);
		rate_dialog = new RateDialog();
		final_score_group.addActor(rate_dialog);
		rate_dialog.setVisible(false);
		final_score_group.addActor(new MoneyShow(false));
		final_score_group.setVisible(false);
	}
	public void setId(String id){
		this.id = id;
	}
	/**
	 * Picks the proxy subclass from whichever sub-message of ActorData is set, tested in the order
	 * worm, food, tank, bullet; it returns null when none is set.
	 */
	private LocalProxy newInstance(ActorData ad){
		LocalProxy lp = null;
		if (ad.worm != null){
			lp = WormActor.newInstance();
		} else if (ad.food != null){
			lp = FoodActor.newInstance();
		} else if (ad.tank != null){
			lp = TankActor.newInstance();
		} else if (ad.bullet != null){
			lp = BulletActor.newInstance();
		}
		return lp;
	}
	/**
	 * 0 means the queue ran dry and the interval is being lengthened, 1 steady, 2 backlog and the
	 * interval is being shortened; the two fields below record the interval at the moment state 0
	 * or 2 was entered.
	 */
	private float last_interval_state = 1;
	private float last_enter_quick_frame_interval;
	private float last_enter_slow_frame_interval;
	/**
	 * A full room snapshot replaces every local proxy and resets the frame counter; queued
	 * operations for older frames are dropped with it.
	 */
	private void syncData(RoomData rd){
		// Clearing me first means a snapshot that lacks the player's id leaves me null.
		me = null;
		clearAllLocalProxy();
		// The snapshot's frame becomes the new base, so the next operation accepted must be
		// rd.frame + 1.
		operations_from_server.clear();
		server_frame = rd.frame;
		for(int i = 0; i < rd.actors.size(); ++i){
			ActorData ad = rd.actors.get(i);
			LocalProxy lp = newInstance(ad);
			lp.syncData(ad);
			addLocalProxy(lp);
			if (ad.id.equals(id)){
				me = lp;
				me.set_is_me();
				may_change_music(me);
			}
		}
	}

	/**
	 * Chooses the snake or the tank track by actor type and plays it only when music is on; a null
	 * me or any other type changes nothing.
	 */
	private void may_change_music(LocalProxy me) {
		if (me != null){
			if (me instanceof WormActor){
				game.getAudio().set_music(WormAudio.music_map.get(WormAudio.main_snake_bgm));
				if (UserData.isMusicOn()){
					game.getAudio().play_music();
				}
			} else if (me instanceof TankActor){
				game.getAudio().set_music(WormAudio.music_map.get(WormAudio.main_tank_bgm));
				if (UserData.isMusicOn()){
					game.getAudio().play_music();
				}
			}
		}
	}
	private void clearAllLocalProxy(){
		// free is called on each proxy before the group and map are emptied, so none is left
		// referenced by either.
		for(int i = 0; i < local_proxy_group.getChildren().size; ++i){
			((LocalProxy) local_proxy_group.getChildren().get(i)).free();
		}
		local_proxy_group.clear();
		local_proxy_map.clear();
	}
	private void addLocalProxy(LocalProxy lp){
		local_proxy_group.addActor(lp);
		local_proxy_map.put(lp.id, lp);
	}
	private void removeLocalProxy(LocalProxy lp){
		lp.remove();
		local_proxy_map.remove(lp.id);
		lp.free();
	}
	private boolean maybe_too_quick;
	/**
	 * Interpolation step: progress is the fraction of the frame interval elapsed, clamped to 1.
	 * For example 0.04 s into a 0.1 s interval gives 0.4.
	 */
	private void virtual_act(float delta){
		delta_from_last_frame += delta;
		float progress = delta_from_last_frame / frame_interval;
		if (progress > 1){
			progress = 1;
		}
		frame_interval_act(progress);
	}
	public void act(float delta){
		super.act(delta);
		// Three cases: inside the interval, interpolate; interval over but nothing queued, hold
		// and flag the stall; otherwise apply one queued operation.
		if (delta_from_last_frame < frame_interval){
			virtual_act(delta);
		} else if (operations_from_server.size() == 0){
			maybe_too_quick = true;
		} else {
			// The previous frame is closed with its own data before the next operation changes the
			// proxies' data.
			frame_act();
			do_ops_from_server(operations_from_server.remove(0));
			delta_from_last_frame = 0;
			// Adaptation: if the queue emptied with no stall, the interval returns to steady by
			// averaging with the value recorded on entering state 0 or 2. For example, slow state
			// entered at 0.1 and shrunk to 0.07 gives 0.085. A stall lengthens the interval by
			// 0.01, and a remaining backlog shortens it by 0.01.
			if (operations_from_server.size() == 0){
				if (!maybe_too_quick){
					if (last_interval_state == 0){
						frame_interval = (last_enter_quick_frame_interval + frame_interval) / 2;
					} else if (last_interval_state == 2){
						frame_interval = (last_enter_slow_frame_interval + frame_interval) / 2;
					}
					last_interval_state = 1;
				} else {
					if (last_interval_state != 0){
						last_enter_quick_frame_interval = frame_interval;
					}
					last_interval_state = 0;
					frame_interval += 0.01f;
				}
			} else {
				if (last_interval_state != 2){
					last_enter_slow_frame_interval = frame_interval;
				}
				last_interval_state = 2;
				frame_interval -= 0.01f;
				// The floor keeps the interval positive so virtual_act never divides by zero or a
				// negative.
				if (frame_interval <= 0){
					frame_interval = 0.01f;
				}
			}
			// Cleared after every applied operation, so only a stall before the next one sets it
			// again.
			maybe_too_quick = false;
		}
		// Camera zoom follows the player's size: scale 2 gives world scale 0.5, and any scale
		// below 1 keeps world scale 1.
		if (me != null){
			if (me.getScaleX() < 1){
				LocalProxy.setWorldScale(1);
			} else {
				LocalProxy.setWorldScale(1 / me.getScaleX());
			}
			setLogicPosition(me.getX(), me.getY(), LocalProxy.getWorldScale());
		}
	}
	private void setLogicPosition(float x, float y, float world_scale){
		background.setLogicPosition(x, y, world_scale);
		// Shifting the group by (-x, -y) moves the player's position to the parent's origin.
		local_proxy_group.setPosition(-x, -y);
		// The culling box is 1000 by 680 centred on the player, divided by world scale: at 0.5 it
		// covers 2000 by 1360.
		local_proxy_group_rect.set(
				x - 500 / LocalProxy.getWorldScale(),
				y - 340 / LocalProxy.getWorldScale(),
				1000 / LocalProxy.getWorldScale(),
				680 / LocalProxy.getWorldScale());
		local_proxy_group.setCullingArea(local_proxy_group_rect);
	}
	/**
	 * Only worm and tank proxies pick a controller; any other type leaves the current one
	 * unchanged.
	 */
	private void setUserController(LocalProxy lp){
		if (lp instanceof WormActor){
			userInput.setWormController();
		} else if (lp instanceof TankActor){
			userInput.setTankController();
		}
	}
	private void setNoController(){
		userInput.setNoController();
	}
	private void addNewComer(LocalProxy lp){
		if (lp instanceof WormActor){
			foreground.addNewComer(((WormActor)lp).name);
		} else if (lp instanceof TankActor){
			foreground.addNewComer(((TankActor)lp).name);
		}
	}
	/**
	 * Adds the kill to the HUD feed; when the victim is the player, the kill line on the game-over
	 * panel is filled too.
	 */
	private void addNewKill(String killerName, LocalProxy lp){
		if (lp instanceof WormActor){
			foreground.addNewKill(killerName, ((WormActor)lp).name);
		} else if (lp instanceof TankActor){
			foreground.addNewKill(killerName, ((TankActor)lp).name);
		}
		if (me != null){
			if (me.id.equals(lp.id)){
				tryUpdateGameOverKill(killerName);
			}
		}
	}
	private void tryUpdateGameOverKill(String killerName){
		if (me != null){
			if(me instanceof WormActor){
				updateGameOverKill(killerName, ((WormActor)me).name);
			} else if (me instanceof TankActor){
				updateGameOverKill(killerName, ((TankActor)me).name);
			}
		}
	}
	/**
	 * The row is centred on x = 400 with 4 px gaps: killer 100, victim 40 and sign 60 give width
	 * 208, so the killer is at 296, the sign at 400 and the victim at 464. The victim text is
	 * always "You".
	 */
	private void updateGameOverKill(String killerName, String name){
		killer.setText(killerName);
		killer.layout();
		victim.setText("You");
		victim.layout();
		killer.setVisible(true);
		victim.setVisible(true);
		kill_sign.setVisible(true);
		float width = killer.getPrefWidth() + victim.getPrefWidth() + kill_sign.getWidth() + 8;
		killer.setX(400 - width / 2);
		victim.setX(400 + width / 2 - victim.getPrefWidth());
		kill_sign.setX(400 - width / 2 + 4 + killer.getPrefWidth());
	}
	private void do_ops_from_server(Operation operation){
		// server_frame advances before the ops run, so any input during this frame is throttled
		// against the new frame.
		server_frame = operation.frame;
		for(int i = 0; i < operation.ops.size(); ++i){
			Op op = operation.ops.get(i);
			// Each Op is checked in the order add, update, remove, upgrade; update, remove and
			// upgrade for an id that isn't in the map are ignored.
			if (op.addActor != null){
				LocalProxy lp = newInstance(op.addActor.actor);
				lp.syncData(op.addActor.actor);
				if (lp.id.equals(id)){
					lp.set_is_me();
				}
				// isNew is a nullable Boolean; only an explicit true shows the newcomer notice.
				if (op.addActor.isNew != null && op.addActor.isNew){
					addNewComer(lp);
				}
				addLocalProxy(lp);
			} else if (op.updateActor != null){
				LocalProxy lp = local_proxy_map.get(op.updateActor.actor.id);
				if (lp != null){
					lp.updateData(op.updateActor.actor);
				}
			} else if (op.removeActor != null){
				LocalProxy lp = local_proxy_map.get(op.removeActor.id);
				if (lp != null){
					// The kill notice runs before removeLocalProxy frees the proxy, because it
					// reads the proxy's name and id.
					if (op.removeActor.killBy != null){
						addNewKill(op.removeActor.killBy, lp);
					}
					removeLocalProxy(lp);
				}
			} else if (op.upgradeActor != null){
				LocalProxy lp = local_proxy_map.get(op.upgradeActor.id);
				if (lp != null){
					lp.upgrade();
				}
			}
		}
	}
	/**
	 * Rebuilds the leaderboard list from scratch every frame and looks up me. Player absent after
	 * being alive means game over once; present means begin if needed and drive the HUD and
	 * controller; absent otherwise means no controller.
	 */
	private void frame_act(){
		me = null;
		clearLeaderBoard();
		for(int i = 0; i < local_proxy_group.getChildren().size; ++i){
			LocalProxy lp = (LocalProxy) local_proxy_group.getChildren().get(i);
			lp.frame_act();
			if (lp.id.equals(id)){
				me = lp;
			}
			if (lp instanceof WormActor || lp instanceof TankActor){
				updateLeaderBoard(lp);
			}
		}
		refreshLeaderBoard();
		if (me == null && is_begin){
			// Checking the panel's visibility keeps game over from running twice while the panel
			// is showing.
			if (!final_score_group.isVisible()){
				set_game_over();
				is_begin = false;
			}
		} else if (me != null){
			if (!is_begin){
				may_change_music(me);
				is_begin = true;
			}
			updateMyScore(me);
			setUserController(me);
			foreground.updateExpBar(me);
		} else {
			setNoController();
			foreground.hideExpBar();
		}
	}
	private void set_game_over() {
		int final_score_int = foreground.getScore();
		if (final_score_int > UserData.getBestScore()){
			UserData.setBestScore(final_score_int);
			UserData.saveBestScore();
			bestscore.setScore(UserData.getBestScore());
		}
		final_score.setText("FINAL SCORE: "+final_score_int);
		final_score.layout();
		long coin_add;
		// Coin tiers, with integer division: under 2500, score / 10 (1234 gives 123); from 2500 to
		// 9999, 250 + (score - 2500) / 100 (6000 gives 285); 10000 or more, 325 + (score - 10000)
		// / 1000 (23456 gives 338). The tiers meet at 250 and 325.
		if (final_score_int < 2500){
			coin_add = final_score_int / 10;
		} else if (final_score_int < 10000){
			coin_add = ((final_score_int - 2500) / 100 + 250);
		} else {
			coin_add = ((final_score_int - 10000) / 1000 + 325);
		}
		final_coin_plus.setText("+" + coin_add);
		// Centres the coin amount and icon on x = 700 with a 4 px gap, using the icon's scaled
		// width.
		float ww = final_coin_plus.getPrefWidth() + 4 + final_coin.getWidth() * final_coin.getScaleX();
		final_coin_plus.setX(700 - ww / 2);
		final_coin.setX(700 + ww / 2 - final_coin.getWidth() * final_coin.getScaleX());
		UserData.setCoin(UserData.getCoin() + coin_add);
		UserData.save_coin();
		clearMyScore();
		final_score_group.setVisible(true);
		final_score_group_bg.getColor().a = 0;
		foreground.setVisible(false);
		userInput.setVisible(false);
		// The rate dialog shows while the stored rate count is below 1 and the score exceeds 2,
		// and each showing increments that count. Otherwise the top bars show unless ad-free, and
		// the middle-screen ad shows on every second such game over.
		if (UserData.getRate() < 1 && final_score_int > 2){
			LogUtil.info("UserData.getRate() "+ UserData.getRate());
			UserData.setRate(UserData.getRate() + 1);
			rate_dialog.show();
		} else {
			if (!UserData.getAdFree()){
				PlatformHelper.show_top_bars();
			}
			++ad_count;
			if (ad_count % 2 == 0 && !UserData.getAdFree()){
				PlatformHelper.show_middle_screen();
			}
		}
		if (UserData.getCharacter() == 0){
			// Statistics get the floor of the score's square root, for example 2500 gives 50.
			StatisticUtil.SnakeDie((int) Math.floor(Math.sqrt(final_score_int)));
		} else if (UserData.getCharacter() == 1){
			StatisticUtil.TankDie((int) Math.floor(Math.sqrt(final_score_int)));
		}
		game.getAudio().stop_music();
		if(UserData.isSoundOn()){
			game.getAudio().play_sound(WormAudio.sound_map.get(WormAudio.death));
		}
	}
	private void set_game_start(){
		// alternate between worm and tank on every new round
		UserData.setCharacter(1 - UserData.getCharacter());
		restart();
	}
	private void restart() {
		setWaitingSignVisibility(true);
		// On timeout the spinner is hidden and restart calls itself, which shows the spinner
		// again; it keeps retrying until a response arrives.
		API.Restart(game, UserData.getName(), new UdpClient.ServerResponseListener() {
			@Override
			public void onTimeout() {
				setWaitingSignVisibility(false);
				restart();
			}
			@Override
			public void onServerResponse(Msg msg) {
				restart_ui();
			}
		});
	}
	/**
	 * Undoes the visibility changes made by set_game_over and hides the spinner.
	 */
	private void restart_ui() {
		final_score_group.setVisible(false);
		kill_sign.setVisible(false);
		killer.setVisible(false);
		victim.setVisible(false);
		foreground.setVisible(true);
		userInput.setVisible(true);
		PlatformHelper.shut_top_bars();
		setWaitingSignVisibility(false);
	}
	private ArrayList<LocalProxy> leaderboardCache = new ArrayList<LocalProxy>();
	private void refreshLeaderBoard(){
		// Sorts in descending order of displayed score; a proxy that is neither worm nor tank
		// counts as 0.
		Collections.sort(leaderboardCache, new Comparator<LocalProxy>() {
			@Override
			public int compare(LocalProxy lp1, LocalProxy lp2) {
				int score1 = 0;
				int score2 = 0;
				if (lp1 instanceof WormActor){
					score1 = ((WormActor)lp1).getScoreForShow();
				} else if (lp1 instanceof TankActor){
					score1 = ((TankActor) lp1).getScoreForShow();
				}
				if (lp2 instanceof WormActor){
					score2 = ((WormActor)lp2).getScoreForShow();
				} else if (lp2 instanceof TankActor){
					score2 = ((TankActor) lp2).getScoreForShow();
				}
				return score2 - score1;
			}
		});
		foreground.refreshLeaderBoard(leaderboardCache);
	}
	private void updateLeaderBoard(LocalProxy lp){
		leaderboardCache.add(lp);
	}
	private void clearLeaderBoard(){
		leaderboardCache.clear();
	}
	private void updateMyScore(LocalProxy lp){
		if (lp instanceof WormActor){
			foreground.updateMyScore(((WormActor)lp).getScoreForShow());
		} else if (lp instanceof TankActor){
			foreground.updateMyScore(((TankActor) lp).getScoreForShow());
		}
	}
	private void clearMyScore(){
		foreground.clearMyScore();
	}
	/**
	 * Every proxy gets the same progress, so all of them interpolate in step.
	 */
	private void frame_interval_act(float progress){
		for(int i = 0; i < local_proxy_group.getChildren().size; ++i){
			LocalProxy lp = (LocalProxy) local_proxy_group.getChildren().get(i);
			lp.frame_interval_act(progress);
		}
	}
	@Override
	public void onSpeedUpInput() {
		// Worm only: one speed-up request per server frame, with the dash sound played only 5 or
		// more frames after the last one (last at 10, next at 15 or later).
		if (lastSpeedUpInputFrame != server_frame){
			if (me != null){
				if (me instanceof WormActor){
					if (server_frame >= lastSpeedUpSoundFrame + 5){
						lastSpeedUpSoundFrame = server_frame;
						if(UserData.isSoundOn()){
							this.game.getAudio().play_sound(WormAudio.sound_map.get(WormAudio.dash));
						}
					}
					API.SpeedUp(game);
					lastSpeedUpInputFrame = server_frame;
				}
			}
		}
	}
	@Override
	public void onShootInput(int x, int y) {
		if (me != null){
			if (me instanceof TankActor){
				((TankActor) me).setShootDirection(x, y);
				if (lastShootInputFrame != server_frame){
					if (server_frame >= lastShootSoundFrame + 4){
						lastShootSoundFrame = server_frame;
						if(UserData.isSoundOn()){
							this.game.getAudio().play_sound(WormAudio.sound_map.get(WormAudio.spit));
						}
					}
					API.Shoot(game, x, y);
					lastShootInputFrame = server_frame;
				}
			}
		}
	}
	@Override
	public void onChangeDirectionInput(int x, int y) {
		// The direction is sent at most once per frame and only when it differs from the last one
		// sent, so holding the same vector sends nothing more in later frames.
		if (lastChangeDirectionInputFrame != server_frame){
			if (me != null){
				if (lastInputX != x || lastInputY != y){
					API.MoveDirection(game, x, y);
					lastChangeDirectionInputFrame = server_frame;
					lastInputX = x;
					lastInputY = y;
				}
			}
		}
	}
	/**
	 * Compares the heading from the server velocity with the commanded direction, both in degrees
	 * from atan2, and reports a gap above 10 degrees.
	 */
	private boolean angle_greater_than_10(int x, int y){
		boolean z = false;
		if (me != null){
			float degree_head = cal_degree(me.server_vy, me.server_vx);
			float degree_command = cal_degree(y, x);
			if(diff_degree(degree_head, degree_command) > 10) {
				z = true;
			}
		}
		return z;
	}
	private float cal_degree(float y, float x){
		float degree_r = MathUtils.atan2(y, x);
		return MathUtils.radiansToDegrees * degree_r;
	}
	private float diff_degree(float d1, float d2){
		// Folds the gap into 0..180: 350 and 10 give 340, which becomes 20.
		float f = (d1 > d2) ? d1 - d2 : d2 - d1;
		return f > 180 ? 360 - f: f;
	}
	@Override
	public void onServerPushMsg(Msg msg) {
		// Any lostConnection or internalError goes to the reconnect dialog instead of game
		// updates.
		if (msg.lostConnection == null && msg.internalError == null){
			if(msg.gameStateUpdate != null){
				GameStateUpdate gameStateUpdate = msg.gameStateUpdate;
				if (gameStateUpdate.roomData != null){
					syncData(gameStateUpdate.roomData);
				} else {
					for(int i = 0; i < gameStateUpdate.operations.size(); ++i){
						Operation operation = gameStateUpdate.operations.get(i);
						// Acceptance rule: with an empty queue the frame must be server_frame + 1,
						// otherwise last queued + 1. With server_frame 40 and 41 and 42 queued, 43
						// is accepted while a repeated 42 or a skip to 45 is dropped.
						if (operations_from_server.size() == 0 && operation.frame == server_frame + 1){
							addOperation2Queue(operation);
						} else if (operations_from_server.size() != 0 &&
								operations_from_server.get(operations_from_server.size() - 1).frame + 1 == operation.frame){
							addOperation2Queue(operation);
						} // out-of-sequence frames are dropped
					}
					if (last_rec_frame != 0 && gameStateUpdate.operations.get(0).frame > last_rec_frame){
						LogUtil.error("client last_rec_frame: " + last_rec_frame +
								" in coming frame " + gameStateUpdate.operations.get(0).frame);
					}
				}
			}
		} else {
			// The dialog appears only while a PlayScreen is current.
			if (game.getScreen() instanceof PlayScreen){
				NativeDialog.showNativeDialog("Lost Connection", "Do you want to try to restart?", "Yes", "No", new Runnable() {
					@Override
					public void run() {
						// Yes resets the UDP client, logs in, then joins; a timeout at either step
						// returns to the enter screen.
						game.getUdpClient().reset();
						API.Login(game, new UdpClient.ServerResponseListener() {
							@Override
							public void onTimeout() {
								back_to_enter_screen();
							}
							@Override
							public void onServerResponse(Msg msg) {
								setWaitingSignVisibility(true);
								API.JoinGame(game, UserData.getName(), new UdpClient.ServerResponseListener() {
									@Override
									public void onTimeout() {
										setWaitingSignVisibility(false);
										back_to_enter_screen();
									}
									@Override
									public void onServerResponse(Msg msg) {
										restart_ui();
									}
								});
							}
						});
					}
				}, new Runnable() {
					@Override
					public void run() {
						back_to_enter_screen();
					}
				});
			}
		}
	}
	private void addOperation2Queue(Operation operation){
		operations_from_server.add(operation);
		last_rec_frame = operation.frame;
	}
	/**
	 * Appended by onServerPushMsg and consumed from the head by act, one operation per frame
	 * interval.
	 */
	private ArrayList<Operation> operations_from_server = new ArrayList<Operation>();
	public void setWaitingSignVisibility(boolean b){
		waiting_sign.setVisible(b);
	}
	public void onBackKeyClicked(){
		// Back-key priority: close the middle-screen ad first; else toggle the exit dialog; on the
		// score panel, close the rate dialog, or else leave.
		if (PlatformHelper.isFullScreenSmallShowing()){
			PlatformHelper.shut_middle_screen_exit();
		} else {
			if (!exit_room_dialog.isVisible() && !final_score_group.isVisible()){
				exit_room_dialog.setVisible(true);
			} else if (exit_room_dialog.isVisible()){
				exit_room_dialog.setVisible(false);
			} else if (final_score_group.isVisible()){
				if (rate_dialog.isVisible()){
					rate_dialog.setVisible(false);
				} else {
					back_to_enter_screen();
				}
			}
		}
	}
	/**
	 * Leaves the room, switches to a new enter screen with its music, shuts the top bars and frees
	 * all proxies.
	 */
	public void back_to_enter_screen(){
		API.LeaveRoom(game);
		API.LeaveRoom(game);
		API.LeaveRoom(game);
		EnterScreen es = new EnterScreen(game, false);
		game.setScreen(es);
		es.play_music();
		PlatformHelper.shut_top_bars();
		clearAllLocalProxy();
	}
	public void onFeatureViewClose() {
		LogUtil.info("playscreen onFeatureViewClose");
	}
	public void play_music(){
		may_change_music(me);
	}
	public void choose_music(){

	}
	/**
	 * Frees every proxy and empties both the group and the id map.
	 */
	public void recycle() {
		clearAllLocalProxy();
	}
}
