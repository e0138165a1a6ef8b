// Stand-in for the game's server, which is not rebuilt here. Plain and small: HTTP GET /destination
// names a UDP socket on loopback that speaks the client's framing (communication/UdpClient) and
// answers login, join, restart and leave; each joined client gets a room of its own (its player, some
// food and one other player, "Rival", a tank that fires now and then), stepped every
// Config.FRAME_INTERVAL the way LocalProxy, WormActor and TankActor step it and sent as one Operation
// a frame, all computed from the client's input. Tests start and stop it and point Config.ADDRESS
// at address().
package standin;

import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpServer;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.protobuf.AddActor;
import com.zenlefen.protobuf.BulletData;
import com.zenlefen.protobuf.FoodData;
import com.zenlefen.protobuf.GameAction;
import com.zenlefen.protobuf.GameActionRequest;
import com.zenlefen.protobuf.GameStateUpdate;
import com.zenlefen.protobuf.JoinGameResponse;
import com.zenlefen.protobuf.LoginResponse;
import com.zenlefen.protobuf.Movement;
import com.zenlefen.protobuf.Msg;
import com.zenlefen.protobuf.Op;
import com.zenlefen.protobuf.Operation;
import com.zenlefen.protobuf.RemoveActor;
import com.zenlefen.protobuf.RestartGameResponse;
import com.zenlefen.protobuf.RoomData;
import com.zenlefen.protobuf.TankData;
import com.zenlefen.protobuf.UpdateActor;
import com.zenlefen.protobuf.WormData;
import com.zenlefen.worm.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameServer {
	public static final String PACKAGE_NAME = "com.zenlefen.worm";
	/** Payload bytes of every part but the last of a message to the client. */
	private static final int PART = 1388;
	private static final int WORM = 0, TANK = 1, FOOD = 2, BULLET = 3;
	/** World units per frame of a worm, of a tank at full input and of a bullet. */
	private static final int SPEED = 8, BULLET_SPEED = 20;
	private static final int SPEED_UP_FRAMES = 10, SHOOT_FRAMES = 4, BULLET_FRAMES = 20, RIVAL_FRAMES = 10;
	/** Players start here, heading into the room, with a row of food ahead. */
	private static final int SPAWN_X = Config.ROOM_HALF_WIDTH - 300;

	/** Sent as LoginResponse.min_version; a test raises it above Config.VERSION. */
	public volatile int minVersion = Config.VERSION;
	/** While set, every datagram is dropped unanswered. */
	public volatile boolean silent;
	/** Every message decoded from a client, in order. */
	public final List<Msg> received = Collections.synchronizedList(new ArrayList<Msg>());

	private final DatagramSocket udp;
	private final HttpServer http;
	private final ScheduledExecutorService clock;
	private final Map<SocketAddress, Session> sessions = new HashMap<SocketAddress, Session>();
	/** Player ids by the logins' temp_id: a player logging in again (after a lost connection) keeps its id. */
	private final Map<Long, String> players = new HashMap<Long, String>();
	private int ids;

	public GameServer() throws IOException {
		udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/destination", exchange -> {
			byte[] body = ("127.0.0.1:" + udp.getLocalPort()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		Thread receiver = new Thread(this::receive, "stand-in game server");
		receiver.setDaemon(true);
		receiver.start();
		clock = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stand-in game clock");
			t.setDaemon(true);
			return t;
		});
		long ms = (long) (Config.FRAME_INTERVAL * 1000);
		clock.scheduleAtFixedRate(this::tick, ms, ms, TimeUnit.MILLISECONDS);
	}

	/** host:port of the HTTP server, for Config.ADDRESS. */
	public String address() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		clock.shutdownNow();
		http.stop(0);
		udp.close();
	}

	/** Tells every client its connection is lost ([-1L][-1]) and forgets them. */
	public synchronized void loseConnection() {
		for (Session s : sessions.values()) {
			datagram(s, ByteBuffer.allocate(12).putLong(-1).putInt(-1).array());
		}
		sessions.clear();
	}

	private static class Session {
		final SocketAddress address;
		long seq;
		final TreeMap<Long, byte[]> sent = new TreeMap<Long, byte[]>();
		final Map<Long, byte[][]> parts = new HashMap<Long, byte[][]>();
		String id;
		Room room;

		Session(SocketAddress address) {
			this.address = address;
		}
	}

	private void receive() {
		byte[] buf = new byte[2048];
		while (!udp.isClosed()) {
			DatagramPacket dp = new DatagramPacket(buf, buf.length);
			try {
				udp.receive(dp);
			} catch (IOException e) {
				return;
			}
			if (!silent) {
				synchronized (this) {
					Session s = sessions.get(dp.getSocketAddress());
					if (s == null) {
						sessions.put(dp.getSocketAddress(), s = new Session(dp.getSocketAddress()));
					}
					try {
						handle(s, ByteBuffer.wrap(buf, 0, dp.getLength()));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Client datagrams: [-1L][last] acks all up to last, [-2L][seq]... asks for those again,
	 * [-3L][seq] for all after seq; else [long tag][int index][int total][part] of a message.
	 */
	private void handle(Session s, ByteBuffer bb) {
		long tag = bb.getLong();
		if (tag == -1) {
			s.sent.headMap(bb.getLong(), true).clear();
		} else if (tag == -2) {
			while (bb.remaining() >= 8) {
				byte[] d = s.sent.get(bb.getLong());
				if (d != null) {
					datagram(s, d);
				}
			}
		} else if (tag == -3) {
			for (byte[] d : s.sent.tailMap(bb.getLong(), false).values()) {
				datagram(s, d);
			}
		} else {
			int index = bb.getInt(), total = bb.getInt();
			byte[][] parts = s.parts.get(tag);
			if (parts == null) {
				s.parts.put(tag, parts = new byte[total][]);
			}
			parts[index] = Arrays.copyOfRange(bb.array(), bb.position(), bb.limit());
			ByteArrayOutputStream whole = new ByteArrayOutputStream();
			for (byte[] part : parts) {
				if (part == null) {
					return;
				}
				whole.write(part, 0, part.length);
			}
			s.parts.remove(tag);
			try {
				Msg msg = Msg.ADAPTER.decode(whole.toByteArray());
				received.add(msg);
				answer(s, msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void answer(Session s, Msg msg) {
		Msg.Builder reply = new Msg.Builder().tag(msg.tag);
		if (msg.login != null) {
			// A login starts the session again: datagrams count from 0, any room is left.
			s.seq = 0;
			s.sent.clear();
			s.room = null;
			s.id = players.computeIfAbsent(Wire.get(msg.login.temp_id, 0L), t -> "p" + (++ids));
			send(s, reply.loginResponse(new LoginResponse.Builder()
					.id(s.id).min_version(minVersion).package_name(PACKAGE_NAME).build()));
		} else if (msg.joinGame != null) {
			send(s, reply.joinGameResponse(new JoinGameResponse.Builder().build()));
			s.room = new Room(player(s.id, msg.joinGame.name, msg.joinGame.skin, msg.joinGame.character,
					msg.joinGame.double_exp, msg.joinGame.begin_level_10));
		} else if (msg.leaveRoom != null) {
			s.room = null;
		} else if (msg.gameActionRequest != null && s.room != null) {
			GameActionRequest a = msg.gameActionRequest;
			if (a.action == GameAction.restart) {
				send(s, reply.restartGameResponse(new RestartGameResponse.Builder().build()));
				s.room.pending = player(s.id, a.name, a.skin, a.character, a.double_exp, a.begin_level_10);
			} else {
				s.room.input(a);
			}
		}
	}

	private synchronized void tick() {
		try {
			for (Session s : sessions.values()) {
				if (s.room != null) {
					send(s, new Msg.Builder().gameStateUpdate(s.room.step()));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** A message as datagrams [long seq][int index][part], indexes 1..n-1 and -n. */
	private void send(Session s, Msg.Builder mb) {
		byte[] data = mb.build().encode();
		int n = Math.max(1, (data.length + PART - 1) / PART);
		for (int i = 0; i < n; i++) {
			int from = i * PART, size = Math.min(PART, data.length - from);
			byte[] d = ByteBuffer.allocate(12 + size).putLong(s.seq).putInt(i == n - 1 ? -n : i + 1)
					.put(data, from, size).array();
			s.sent.put(s.seq++, d);
			datagram(s, d);
		}
	}

	private void datagram(Session s, byte[] d) {
		try {
			udp.send(new DatagramPacket(d, d.length, s.address));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static class Actor {
		final String id;
		final int kind;
		String name = "";
		int x, y, vx, vy, score, skin, inputX, inputY, cannonX, cannonY = 100, tailExtra, life, foodType;
		long speedUp, shootLeft;
		boolean doubleExp, level10;
		Actor shooter;

		Actor(String id, int kind) {
			this.id = id;
			this.kind = kind;
		}

		int level() {
			return (int) Math.sqrt(score);
		}

		/** Extra size in percent, 5 a level. */
		int scale() {
			return level() * 5;
		}

		int radius() {
			return 40 * (100 + scale()) / 100;
		}

		boolean near(Actor a) {
			return Math.hypot(x - a.x, y - a.y) < radius();
		}
	}

	private static Actor player(String id, String name, Integer skin, Integer character, Boolean doubleExp,
			Boolean level10) {
		Actor a = new Actor(id, Wire.get(character, 0) == 1 ? TANK : WORM);
		a.name = Wire.get(name, "");
		a.skin = Wire.get(skin, 0);
		a.doubleExp = Wire.get(doubleExp, false);
		a.level10 = Wire.get(level10, false);
		a.score = a.level10 ? 100 : 0;
		a.x = SPAWN_X;
		a.vx = a.kind == WORM ? -SPEED : 0;
		return a;
	}

	private static Actor rival() {
		Actor a = new Actor("rival", TANK);
		a.name = "Rival";
		a.skin = 1;
		a.score = 4;
		a.x = SPAWN_X;
		a.y = 200;
		a.cannonX = 100;
		a.cannonY = 0;
		return a;
	}

	private static class Room {
		long frame;
		final List<Actor> actors = new ArrayList<Actor>();
		final List<Op> ops = new ArrayList<Op>();
		boolean snapshot = true;
		Actor player, pending, rival;
		long rivalDied;
		int count;
		GameActionRequest move, shoot;
		boolean speedUp;

		Room(Actor player) {
			pending = player;
			actors.add(rival = rival());
			for (int k = 1; k <= 65; k++) {
				// A row ahead of the player, the rest spread over the other side of the room.
				Actor f = new Actor("f" + k, FOOD);
				f.x = k <= 5 ? SPAWN_X - 40 * k : -1800 + k % 10 * 280;
				f.y = k <= 5 ? 0 : -1800 + k / 10 * 500;
				f.foodType = (k - 1) % 3 + 1;
				actors.add(f);
			}
		}

		void input(GameActionRequest a) {
			if (a.action == GameAction.move_direction) {
				move = a;
			} else if (a.action == GameAction.speed_up) {
				speedUp = true;
			} else if (a.action == GameAction.shoot) {
				shoot = a;
			}
		}

		/** One frame: every actor steps as the client steps it, then the input and its effects. */
		GameStateUpdate step() {
			frame++;
			ops.clear();
			for (Actor a : actors) {
				walk(a);
			}
			if (player != null) {
				steer(player);
			}
			move = shoot = null;
			speedUp = false;
			if (rival != null && rival.shootLeft == 0) {
				fire(rival, rival.cannonX, rival.cannonY, RIVAL_FRAMES);
			} else if (rival == null && frame - rivalDied >= 20) {
				add(rival = rival(), true);
			}
			for (Actor a : new ArrayList<Actor>(actors)) {
				collide(a);
			}
			if (pending != null) {
				if (player != null) {
					remove(player, null);
				}
				add(player = pending, !snapshot);
				pending = null;
			}
			if (snapshot) {
				snapshot = false;
				List<ActorData> all = new ArrayList<ActorData>();
				for (Actor a : actors) {
					all.add(data(a));
				}
				return new GameStateUpdate.Builder()
						.roomData(new RoomData.Builder().frame(frame).actors(all).build()).build();
			}
			return new GameStateUpdate.Builder().operations(Collections.singletonList(
					new Operation.Builder().frame(frame).ops(new ArrayList<Op>(ops)).build())).build();
		}

		/** LocalProxy.frame_act and its WormActor, TankActor and BulletActor forms. */
		private void walk(Actor a) {
			int steps = 1;
			if (a.kind == WORM && a.speedUp > 0) {
				a.speedUp--;
				steps = 2;
			}
			a.x += a.vx * steps;
			a.y += a.vy * steps;
			if (a.kind == WORM) {
				a.tailExtra = Math.max(0, a.tailExtra - steps * (int) Math.round(Math.hypot(a.vx, a.vy)));
			} else if (a.kind == TANK) {
				a.vx = approach(a.vx, a.inputX);
				a.vy = approach(a.vy, a.inputY);
				a.shootLeft = Math.max(0, a.shootLeft - 1);
			} else if (a.kind == BULLET) {
				a.life--;
			}
		}

		private static int approach(int v, int input) {
			int half = (input + v) / 2;
			return half == v ? input : half;
		}

		private void steer(Actor p) {
			if (move != null) {
				int dx = Wire.get(move.dx, 0), dy = Wire.get(move.dy, 0);
				if (p.kind == TANK) {
					p.inputX = dx * SPEED / 100;
					p.inputY = dy * SPEED / 100;
					update(p, false);
				} else if (dx != 0 || dy != 0) {
					// A worm never stops; a new heading makes the head a corner (speed_changed).
					double len = Math.hypot(dx, dy);
					int vx = (int) Math.round(dx * SPEED / len), vy = (int) Math.round(dy * SPEED / len);
					if (vx != p.vx || vy != p.vy) {
						p.vx = vx;
						p.vy = vy;
						update(p, true);
					}
				}
			}
			if (speedUp && p.kind == WORM) {
				p.speedUp = SPEED_UP_FRAMES;
				update(p, false);
			}
			if (shoot != null && p.kind == TANK && (Wire.get(shoot.dx, 0) != 0 || Wire.get(shoot.dy, 0) != 0)) {
				p.cannonX = shoot.dx;
				p.cannonY = shoot.dy;
				if (p.shootLeft == 0) {
					fire(p, shoot.dx, shoot.dy, SHOOT_FRAMES);
				}
				update(p, false);
			}
		}

		private void fire(Actor tank, int dx, int dy, int reload) {
			tank.shootLeft = reload;
			double len = Math.hypot(dx, dy);
			Actor b = new Actor("b" + (++count), BULLET);
			b.shooter = tank;
			b.vx = (int) Math.round(dx * BULLET_SPEED / len);
			b.vy = (int) Math.round(dy * BULLET_SPEED / len);
			b.x = tank.x + b.vx * 3 / 2;
			b.y = tank.y + b.vy * 3 / 2;
			b.life = BULLET_FRAMES;
			add(b, false);
		}

		/** Food is eaten, bullets hit or run out, and whoever leaves the room is out. */
		private void collide(Actor a) {
			if (!actors.contains(a)) {
				return;
			}
			boolean out = Math.abs(a.x) > Config.ROOM_HALF_WIDTH || Math.abs(a.y) > Config.ROOM_HALF_WIDTH;
			if (a.kind == BULLET) {
				Actor hit = null;
				for (Actor v : actors) {
					if ((v.kind == WORM || v.kind == TANK) && v != a.shooter && v.near(a)) {
						hit = v;
					}
				}
				if (hit != null) {
					remove(hit, a.shooter.name);
				}
				if (hit != null || out || a.life <= 0) {
					remove(a, null);
				}
			} else if (a.kind == WORM || a.kind == TANK) {
				if (out) {
					remove(a, "Wall");
					return;
				}
				for (Actor f : new ArrayList<Actor>(actors)) {
					if (f.kind == FOOD && a.near(f)) {
						remove(f, null);
						int gain = f.foodType * (a.doubleExp ? 2 : 1);
						a.score += gain;
						a.tailExtra += 10 * gain;
						update(a, false);
					}
				}
			}
		}

		private void add(Actor a, boolean isNew) {
			actors.add(a);
			ops.add(new Op.Builder().addActor(new AddActor.Builder().actor(data(a)).isNew(isNew).build()).build());
		}

		private void remove(Actor a, String killBy) {
			actors.remove(a);
			if (a == player) {
				player = null;
			} else if (a == rival) {
				rival = null;
				rivalDied = frame;
			}
			ops.add(new Op.Builder().removeActor(new RemoveActor.Builder().id(a.id).killBy(killBy).build()).build());
		}

		/** What changes in play: position, speed, size, score and the kind's own state. */
		private void update(Actor a, boolean turned) {
			ActorData.Builder b = new ActorData.Builder().id(a.id).move(movement(a));
			if (a.kind == WORM) {
				b.worm(new WormData.Builder().score(a.score).speed_up_frame_left(a.speedUp).tail_extra(a.tailExtra)
						.speed_changed(turned ? Boolean.TRUE : null).build());
			} else {
				b.tank(tank(a).build());
			}
			ops.add(new Op.Builder().updateActor(new UpdateActor.Builder().actor(b.build()).build()).build());
		}

		private static Movement movement(Actor a) {
			return new Movement.Builder().x(a.x).y(a.y).vx(a.vx).vy(a.vy).r(0).vr(0).scale(a.scale()).build();
		}

		private static TankData.Builder tank(Actor a) {
			return new TankData.Builder().score(a.score).input_x(a.inputX).input_y(a.inputY).cannon_x(a.cannonX)
					.cannon_y(a.cannonY).shoot_frame_left(a.shootLeft);
		}

		/** The whole actor, as a snapshot or an added actor carries it. */
		private static ActorData data(Actor a) {
			ActorData.Builder b = new ActorData.Builder().id(a.id).move(movement(a)).hp(100).max_hp(100);
			if (a.kind == WORM) {
				// Head and tail, 80 units behind the head.
				double len = Math.max(1, Math.hypot(a.vx, a.vy));
				WormData.BodyPart head = new WormData.BodyPart.Builder().x(a.x).y(a.y).build();
				WormData.BodyPart tail = new WormData.BodyPart.Builder().x(a.x - (int) (a.vx * 80 / len))
						.y(a.y - (int) (a.vy * 80 / len)).build();
				b.worm(new WormData.Builder().name(a.name).score(a.score).parts(Arrays.asList(head, tail))
						.speed_up_frame_left(a.speedUp).tail_cut(0).tail_extra(a.tailExtra).speed_changed(false)
						.skin(a.skin).double_exp(a.doubleExp).begin_level_10(a.level10).build());
			} else if (a.kind == TANK) {
				b.tank(tank(a).name(a.name).skin(a.skin).type(0).double_exp(a.doubleExp).begin_level_10(a.level10)
						.build());
			} else if (a.kind == FOOD) {
				b.food(new FoodData.Builder().type(FoodData.Type.fromValue(a.foodType)).build());
			} else {
				b.hp(a.life).max_hp(BULLET_FRAMES).bullet(new BulletData.Builder().level(a.shooter.level()).build());
			}
			return b.build();
		}
	}
}
