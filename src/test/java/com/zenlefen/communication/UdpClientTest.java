/*
 * JUnit tests of UdpClient's datagram protocol, driven through a proxy Gdx.app that queues posted
 * runnables. Setup waits for the client's first datagram to learn its address. Helpers split
 * messages into server datagrams, read the client's control replies and pump runnables until a
 * condition holds. The tests cover joining parts, gaps and ordering, incomplete messages, request
 * tags and timeouts, and the lost-connection restart.
 */
package com.zenlefen.communication;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.squareup.wire.FieldEncoding;
import com.zenlefen.protobuf.InternalError;
import com.zenlefen.protobuf.Login;
import com.zenlefen.protobuf.LostConnection;
import com.zenlefen.protobuf.Msg;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import org.junit.*;

/** UdpClient's wire rules; the test is the server on loopback and the app thread that runs posted runnables. */
public class UdpClientTest {
	/**
	 * Body bytes per server datagram; with the 12-byte header, a full datagram is 1400 bytes.
	 */
	private static final int PART = 1388;
	/**
	 * Concurrent because the client's own threads post runnables while the test thread polls them.
	 */
	private final Queue<Runnable> posted = new ConcurrentLinkedQueue<>();
	private final List<Msg> pushes = new ArrayList<>();
	private DatagramSocket server;
	private SocketAddress clientAddr;
	private UdpClient client;

	private static class Rec implements UdpClient.ServerResponseListener {
		final List<Msg> got = new ArrayList<>();
		int timeouts;
		public void onServerResponse(Msg msg) { got.add(msg); }
		public void onTimeout() { timeouts++; }
	}

	@Before
	public void setUp() throws Exception {
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] {Application.class}, (p, m, a) -> {
					Class<?> r = m.getReturnType();
					// postRunnable is recorded, not run; await runs the queued runnables on the
					// test thread, as the app's render thread would.
					if (m.getName().equals("postRunnable")) posted.add((Runnable) a[0]);
					// Defaults by return type mean any other call the client makes on Gdx.app
					// returns without a null being unboxed.
					if (r == Application.ApplicationType.class) return Application.ApplicationType.HeadlessDesktop;
					if (r == boolean.class) return false;
					if (r == int.class) return 0;
					return r == long.class ? (Object) 0L : null;
				});
		server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		// The 100 ms receive timeout lets the receive loops check their 3-second deadlines instead
		// of blocking.
		server.setSoTimeout(100);
		client = new UdpClient();
		client.init("127.0.0.1", server.getLocalPort());
		client.setServerPushListener(pushes::add);
		// as the game's login: the server learns the client's address from it
		client.send(new Msg.Builder().login(new Login.Builder().temp_id(7L).build()));
		// Waits up to 3 s for that login datagram and takes the client's address from it; every
		// server datagram in the tests goes there.
		long end = System.currentTimeMillis() + 3000;
		DatagramPacket dp = new DatagramPacket(new byte[2048], 2048);
		while (clientAddr == null && System.currentTimeMillis() < end) {
			try { server.receive(dp); clientAddr = dp.getSocketAddress(); } catch (SocketTimeoutException e) { }
		}
		assertNotNull("the client sent nothing", clientAddr);
	}

	@After
	public void tearDown() {
		client.close();
		server.close();
	}

	private static Msg msg(String text) {
		return new Msg.Builder().internalError(new InternalError.Builder().reason(text).build()).build();
	}

	/** m as server datagrams from seq on: [seq][index 1..n-1, then -n][1388 bytes, the last part the rest]. */
	private static List<byte[]> parts(long seq, Msg m) {
		byte[] d = m.encode();
		// Ceiling division: a 3005-byte body gives (3005 + 1387) / 1388 = 3 parts of 1388, 1388
		// and 229 bytes. An empty body still gives one datagram.
		int n = Math.max(1, (d.length + PART - 1) / PART);
		List<byte[]> out = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			byte[] p = Arrays.copyOfRange(d, i * PART, Math.min(d.length, (i + 1) * PART));
			// The header is the seq (8 bytes), then the index (4 bytes), negative on the last part
			// to give the count. A 3-part message at seq 0 carries seqs 0, 1, 2 and indexes 1, 2,
			// -3.
			out.add(ByteBuffer.allocate(12 + p.length).putLong(seq + i).putInt(i == n - 1 ? -n : i + 1).put(p).array());
		}
		return out;
	}

	private void send(List<byte[]> datagrams) throws Exception {
		for (byte[] d : datagrams) server.send(new DatagramPacket(d, d.length, clientAddr));
	}

	/** The next datagram the client sent, failing after 3 s. */
	private ByteBuffer next() throws Exception {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			// A fresh packet on each try, and only the received length is copied.
			DatagramPacket dp = new DatagramPacket(new byte[2048], 2048);
			try { server.receive(dp); return ByteBuffer.wrap(Arrays.copyOf(dp.getData(), dp.getLength())); }
			catch (SocketTimeoutException e) { }
		}
		throw new AssertionError("no datagram from the client");
	}

	/** The rest of the next control datagram of this kind (-1 ack, -2 missing, -3 follow). */
	private ByteBuffer control(long kind) throws Exception {
		// Datagrams of other kinds are skipped; the buffer returned is positioned just after the
		// kind.
		for (ByteBuffer b = next(); ; b = next()) if (b.getLong() == kind) return b;
	}

	private void awaitAck(long seq) throws Exception {
		// Acks for earlier seqs are skipped until one names seq.
		while (control(-1).getLong() != seq) { }
	}

	/** Runs posted runnables on this thread until c holds or 3 s pass. */
	private void await(BooleanSupplier c) throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		for (Runnable r; ; Thread.sleep(5)) {
			while ((r = posted.poll()) != null) r.run();
			// The deadline ends the wait without failing; the assertions that follow report the
			// failure.
			if (c.getAsBoolean() || System.currentTimeMillis() > end) return;
		}
	}

	@Test
	public void partsAreJoinedIntoOnePushAckedByLastSeqAndDatagramsBeforeSeqZeroDropped() throws Exception {
		// The 3000-character reason encodes to more than 2 * 1388 bytes, so it takes three parts,
		// at seqs 0 to 2.
		Msg big = msg("x".repeat(3000));
		send(parts(1, msg("previous session"))); // before any seq 0: must be dropped
		List<byte[]> p = parts(0, big);
		assertEquals(3, p.size());
		send(p);
		assertEquals("the one ack names the last part", 2, control(-1).getLong());
		await(() -> !pushes.isEmpty());
		assertEquals(Arrays.asList(big), pushes);
	}

	@Test
	public void gapIsAskedForHeldBackThenDeliveredInOrderAndRepeatsDropped() throws Exception {
		Msg a = msg("a"), b = msg("b"), c = msg("c"), d = msg("d");
		send(parts(0, a));
		send(parts(2, c));
		// Seq 2 arriving after 0 leaves seq 1 missing, so the client asks for exactly that one
		// seq.
		ByteBuffer missing = control(-2);
		assertEquals(1, missing.getLong());
		assertFalse(missing.hasRemaining());
		await(() -> !pushes.isEmpty());
		assertEquals("c waits for seq 1", Arrays.asList(a), pushes);
		send(parts(1, b));
		await(() -> pushes.size() >= 3);
		assertEquals(Arrays.asList(a, b, c), pushes);
		send(parts(1, b)); // a resent seq already delivered
		send(parts(3, d));
		// Waiting for the ack of 3 ensures the resent seq 1 was handled before the push count is
		// checked.
		awaitAck(3);
		await(() -> pushes.size() >= 4);
		assertEquals(Arrays.asList(a, b, c, d), pushes);
	}

	@Test
	public void messageMissingItsLastPartGetsFollowRequestForHighestSeqHeld() throws Exception {
		// Only seqs 0 and 1 of a three-part message arrive, so the last part, with its negative
		// index, is never seen.
		send(parts(0, msg("x".repeat(3000))).subList(0, 2));
		// The follow request names 1, the highest seq the client holds.
		assertEquals(1, control(-3).getLong());
		// Runs whatever is posted once, then checks that the incomplete message was not pushed.
		await(() -> true);
		assertTrue(pushes.isEmpty());
	}

	@Test
	public void responseWithRequestTagReachesItsListenerNotThePushListener() throws Exception {
		Rec rec = new Rec();
		String text = "r".repeat(2000);
		// About 2000 bytes of body need two client datagrams.
		client.send(new Msg.Builder().internalError(new InternalError.Builder().reason(text).build()), rec);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		long datagramTag = 0;
		for (int i = 0; i < 2; i++) { // [tag][index][total][part], 1384 bytes a part
			ByteBuffer d = next();
			// Both parts carry the same request tag; index counts from 0 and total is 2, unlike
			// the server's format.
			if (i == 0) datagramTag = d.getLong(0);
			assertEquals(datagramTag, d.getLong());
			assertEquals(i, d.getInt());
			assertEquals(2, d.getInt());
			// After the three reads, d's position is 16, so remaining() is the length of this
			// part's body.
			body.write(d.array(), 16, d.remaining());
		}
		Msg request = Msg.ADAPTER.decode(body.toByteArray());
		assertEquals(text, request.internalError.reason);
		assertNotNull(request.tag);
		Msg response = new Msg.Builder().tag(request.tag).internalError(new InternalError.Builder().reason("ok").build()).build();
		// The response goes out as server seq 0 carrying the request's tag.
		send(parts(0, response));
		await(() -> !rec.got.isEmpty());
		assertEquals(Arrays.asList(response), rec.got);
		assertTrue(pushes.isEmpty());
		// 60 s after the tag is far past the timeout, yet no timeout fires for the answered
		// request.
		client.notifyTimeoutResponseListener(request.tag + 60_000);
		assertEquals("an answered request does not time out", 0, rec.timeouts);
	}

	@Test
	public void unansweredRequestTimesOutOnceOnlyAfterFiveSeconds() throws Exception {
		Rec rec = new Rec();
		client.send(new Msg.Builder().login(new Login.Builder().temp_id(1L).build()), rec);
		ByteBuffer d = next();
		// The body after the 16-byte header decodes to the request Msg with its tag.
		long tag = Msg.ADAPTER.decode(Arrays.copyOfRange(d.array(), 16, d.limit())).tag;
		// 5000 ms after the tag is still inside the timeout; 1 ms more fires it, and later checks
		// do not fire it again.
		client.notifyTimeoutResponseListener(tag + 5000);
		assertEquals(0, rec.timeouts);
		client.notifyTimeoutResponseListener(tag + 5001);
		assertEquals(1, rec.timeouts);
		client.notifyTimeoutResponseListener(tag + 9000);
		assertEquals(1, rec.timeouts);
		assertTrue(rec.got.isEmpty());
	}

	@Test
	public void requestsSentWithinOneMillisecondEachGetTheirOwnResponse() throws Exception {
		Rec[] recs = new Rec[20];
		for (int i = 0; i < recs.length; i++) {
			// Sent back to back; each Rec must get exactly one response, so each request needs its
			// own tag.
			client.send(new Msg.Builder().login(new Login.Builder().temp_id((long) i).build()), recs[i] = new Rec());
		}
		List<Long> tags = new ArrayList<>();
		for (Rec r : recs) {
			ByteBuffer d = next();
			tags.add(Msg.ADAPTER.decode(Arrays.copyOfRange(d.array(), 16, d.limit())).tag);
		}
		for (int i = 0; i < tags.size(); i++) {
			// Each response goes out at its own seq, carrying the matching request tag.
			send(parts(i, new Msg.Builder().tag(tags.get(i)).build()));
		}
		await(() -> Arrays.stream(recs).allMatch(r -> !r.got.isEmpty()));
		for (Rec r : recs) {
			assertEquals(1, r.got.size());
		}
	}

	@Test
	public void lostConnectionIsPushedAndTheNextSessionStartsAgainAtSeqZero() throws Exception {
		Msg a = msg("a"), b = msg("b");
		send(parts(0, a));
		await(() -> pushes.size() >= 1);
		// A 12-byte datagram with seq -1, index -1 and no body; the client turns it into a pushed
		// lost-connection Msg.
		send(Arrays.asList(ByteBuffer.allocate(12).putLong(-1).putInt(-1).array()));
		await(() -> pushes.size() >= 2);
		assertEquals(2, pushes.size());
		assertNotNull(pushes.get(1).lostConnection);
		// After the loss, a new seq 0 is accepted even though seq 0 was delivered in the old
		// session.
		send(parts(0, b));
		await(() -> pushes.size() >= 3);
		assertEquals(Arrays.asList(a, pushes.get(1), b), pushes);

		// lost-connection messages that carry other unknown fields differ, as their hashes do
		LostConnection one = new LostConnection.Builder().addUnknownField(1, FieldEncoding.VARINT, 1L).build();
		assertNotEquals(one, new LostConnection.Builder().addUnknownField(1, FieldEncoding.VARINT, 2L).build());
		// Unknown fields survive encode and decode, so the round trip is equal to the original.
		assertEquals(one, LostConnection.ADAPTER.decode(one.encode()));
	}
}
