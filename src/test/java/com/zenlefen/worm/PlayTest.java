package com.zenlefen.worm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenlefen.common.game.BadGame;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.protobuf.FoodData;
import com.zenlefen.protobuf.GameAction;
import com.zenlefen.protobuf.GameActionRequest;
import com.zenlefen.protobuf.GameStateUpdate;
import com.zenlefen.protobuf.Movement;
import com.zenlefen.protobuf.Msg;
import com.zenlefen.protobuf.Op;
import com.zenlefen.protobuf.Operation;
import com.zenlefen.protobuf.RemoveActor;
import com.zenlefen.protobuf.RoomData;
import com.zenlefen.worm.actors.BulletActor;
import com.zenlefen.worm.actors.FoodActor;
import com.zenlefen.worm.actors.LocalProxy;
import com.zenlefen.worm.actors.TankActor;
import com.zenlefen.worm.actors.UserInput;
import com.zenlefen.worm.actors.WormActor;
import com.zenlefen.worm.actors.WormForeground;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameDriver;

/**
 * J11-J13 in a room of the stand-in server: the player starts heading left with a row of food
 * ahead, and "Rival", a tank 200 above it, fires to the right now and then.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends ServerTestBase {
	/**
	 * The round has begun only once the own proxy, named "Tester", is present.
	 */
	private LocalProxy play(int character) {
		assertTrue(driver.playAs(character));
		assertTrue(driver.runUntil(() -> named("Tester") != null, 10000));
		return named("Tester");
	}

	/**
	 * Visits the root before its children, in child order, so the list follows the order of
	 * drawing.
	 */
	private static <T> List<T> find(Actor root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Group) {
			for (Actor child : ((Group) root).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	private <T> List<T> find(Class<T> type) {
		return find(PlayScreen.wormLogic, type);
	}

	/**
	 * Returns the first worm or tank with the given name, or null if none is present.
	 */
	private LocalProxy named(String name) {
		for (LocalProxy p : find(LocalProxy.class)) {
			if (p instanceof WormActor && name.equals(((WormActor) p).name)
					|| p instanceof TankActor && name.equals(((TankActor) p).name)) {
				return p;
			}
		}
		return null;
	}

	/** Texts of the labels shown, in drawing order. */
	private static List<String> texts(Actor root) {
		List<String> texts = new ArrayList<String>();
		for (Label label : find(root, Label.class)) {
			boolean shown = true;
			// A label counts as shown only if it and every ancestor up to the top are visible.
			for (Actor a = label; a != null; a = a.getParent()) {
				shown &= a.isVisible();
			}
			if (shown) {
				texts.add(label.getText().toString());
			}
		}
		return texts;
	}

	/**
	 * Speed-up requests match whatever their dx and dy are, while the other actions must match
	 * them exactly. The lock guards the list, which the server appends to while the test reads it.
	 */
	private int sent(GameAction action, int dx, int dy) {
		int n = 0;
		synchronized (server.received) {
			for (Msg m : server.received) {
				GameActionRequest a = m.gameActionRequest;
				if (a != null && a.action == action && (action == GameAction.speed_up || a.dx == dx && a.dy == dy)) {
					n++;
				}
			}
		}
		return n;
	}

	/** The dash button (child 1) and the fire stick (child 2) of the controls. */
	private void assertControls(boolean dash, boolean fire) {
		assertTrue(driver.runUntil(() -> {
			UserInput controls = find(UserInput.class).get(0);
			return controls.getChildren().get(1).isVisible() == dash && controls.getChildren().get(2).isVisible() == fire;
		}, 5000));
	}

	@Test
	public void theRoomFollowsTheServerAroundTheOwnSnake() {
		assertTrue(driver.playAs(0));
		Image waiting = null;
		// Keeps the last image drawing the waiting sign, which must be visible before the first
		// snapshot arrives.
		for (Image image : find(Image.class)) {
			if (image.getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) image.getDrawable()).getRegion() == WormTexture.waiting) {
				waiting = image;
			}
		}
		assertTrue(waiting.isVisible());
		Image sign = waiting;
		assertTrue(driver.runUntil(() -> !sign.isVisible() && named("Tester") != null, 10000));

		LocalProxy me = named("Tester");
		assertTrue(me instanceof WormActor);
		assertTrue(named("Rival") instanceof TankActor);
		assertFalse(find(FoodActor.class).isEmpty());
		assertFalse(find(BulletActor.class).isEmpty());
		assertTrue(WormAudio.music_map.get(WormAudio.main_snake_bgm).isPlaying());

		int x = me.server_x;
		driver.runFor(1000);
		// Heading left, the snake's x falls by more than 40 within one second. Because it has
		// eaten and grown, the world scale drops below 1.
		assertTrue(me.server_x < x - 40); // it ate on its way and grew: the view zooms out
		assertTrue(LocalProxy.getWorldScale() < 1);
		// The proxies' group is moved by minus the own position, and proxies draw at (400, 240) + that.
		Vector2 onStage = me.localToStageCoordinates(new Vector2());
		assertEquals(0, onStage.x, 0.01f);
		assertEquals(0, onStage.y, 0.01f);

		// A frame out of order (here frame 0, before the snapshot) is dropped.
		PlayScreen.wormLogic.onServerPushMsg(removal(0, me.id));
		driver.runFor(500);
		assertSame(me, named("Tester"));

		// A snapshot replaces what waits in the queue: a removal queued before it is not applied after it.
		driver.<BadGame>game().getUdpClient().setServerPushListener(null); // the server's frames stop, the queue drains
		driver.runFor(1000);
		ActorData food = new ActorData.Builder().id("food").move(new Movement.Builder().x(0).y(0).build())
				.food(new FoodData.Builder().type(FoodData.Type.type_1).build()).build();
		// The snapshot is for frame 1000 and holds a single food at the origin, replacing every
		// actor in the room.
		Msg snapshot = new Msg.Builder().gameStateUpdate(new GameStateUpdate.Builder().roomData(new RoomData.Builder()
				.frame(1000L).actors(Collections.singletonList(food)).build()).build()).build();
		PlayScreen.wormLogic.onServerPushMsg(snapshot);
		// The removal for frame 1001 is queued between two copies of the snapshot. The second
		// snapshot drops it from the queue, so the food remains, the only FoodActor.
		PlayScreen.wormLogic.onServerPushMsg(removal(1001, "food"));
		PlayScreen.wormLogic.onServerPushMsg(snapshot);
		driver.runFor(500);
		assertEquals(1, find(FoodActor.class).size());
	}

	/**
	 * Builds a message with one operation for the given frame, and that operation holds one
	 * removal.
	 */
	private static Msg removal(long frame, String id) {
		Op remove = new Op.Builder().removeActor(new RemoveActor.Builder().id(id).build()).build();
		return new Msg.Builder().gameStateUpdate(new GameStateUpdate.Builder().operations(Collections.singletonList(
				new Operation.Builder().frame(frame).ops(Collections.singletonList(remove)).build())).build()).build();
	}

	@Test
	public void theSnakeTurnsAndDashes() {
		AtomicInteger dash = GameDriver.plays(WormAudio.dash);
		WormActor me = (WormActor) play(0);
		assertControls(true, false);

		// The snake has a dash button but no fire stick.
		driver.drag(120, 110, 120, 10); // the stick down, past its rim
		assertTrue(driver.runUntil(() -> me.server_vy < 0 && me.server_vx == 0, 5000));
		driver.runFor(500);
		driver.release(120, 10);
		// Holding still for 500 ms sends no extra move request: a single one went out, with the
		// direction scaled to (0, -100).
		assertEquals(1, sent(GameAction.move_direction, 0, -100));

		// The point (680, 110) is the dash button. One tap starts a dash, plays its sound once and
		// sends one speed-up.
		driver.tap(680, 110);
		assertTrue(driver.runUntil(() -> me.speed_up_frame_left > 0 && dash.get() == 1, 5000));
		assertEquals(1, sent(GameAction.speed_up, 0, 0));
	}

	@Test
	public void theTankAimsAndShoots() {
		AtomicInteger spit = GameDriver.plays(WormAudio.spit);
		play(1);
		// The tank has a fire stick but no dash button.
		assertControls(false, true);
		assertTrue(WormAudio.music_map.get(WormAudio.main_tank_bgm).isPlaying());

		driver.drag(680, 130, 680, 250); // the fire stick up
		assertTrue(driver.runUntil(() -> {
			for (BulletActor b : find(BulletActor.class)) {
				// A bullet moving straight up, with vx of 0 and vy above 0, shows the upward aim.
				// The shot sound must also have played.
				if (b.server_vx == 0 && b.server_vy > 0) {
					return spit.get() > 0;
				}
			}
			return false;
		}, 5000));
		driver.release(680, 250);
		assertTrue(sent(GameAction.shoot, 0, 100) > 0);
	}

	@Test
	public void scoresLeaderboardAndNotices() {
		play(1);
		WormForeground hud = find(WormForeground.class).get(0);
		// At the start, the tank's level label reads 0.
		assertTrue(driver.runUntil(() -> texts(hud).contains("level 0 Tank"), 5000));
		List<String> shown = texts(hud);
		// The leaderboard lists Rival above Tester before any points are scored.
		assertTrue(shown.indexOf("Rival") < shown.indexOf("Tester"));

		driver.drag(680, 130, 680, 250); // shoot the rival
		// The kill notice: the victim's name, then the killer's.
		assertTrue(driver.runUntil(() -> Collections.indexOfSubList(texts(hud), Arrays.asList("Rival", "Tester")) >= 0,
				10000));
		assertNull(named("Rival"));
		driver.release(680, 250);
		assertTrue(driver.runUntil(() -> texts(hud).contains("Rival has joined the game"), 10000));

		driver.drag(120, 110, 20, 110); // left, along the food
		// Following the row of food to the left raises the score above 4, which puts Tester above
		// Rival.
		assertTrue(driver.runUntil(() -> hud.getScore() > 4, 10000));
		driver.release(20, 110);
		shown = texts(hud);
		assertTrue(shown.indexOf("Tester") < shown.indexOf("Rival"));
		// The level is the integer square root of the score. For example, a score of 9 gives
		// "level 3 Tank", and any score above 4 gives at least level 2.
		assertTrue(shown.contains("level " + (int) Math.sqrt(hud.getScore()) + " Tank"));
	}
}
