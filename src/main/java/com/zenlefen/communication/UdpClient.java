/*
 * Carries protobuf messages over UDP. Outgoing messages are split into numbered datagrams, and
 * incoming datagrams are reassembled in tag order, decoded and handed to the libGDX application
 * thread. init starts two threads. A receive thread parses each datagram into a Packet and queues
 * it. A processing thread, every 40 ms, moves queued packets into a tag-keyed buffer, assembles
 * and acknowledges complete messages, and asks for missing or further packets with backing-off
 * retries. Tagged messages reach the response listener that send registered under that tag; others
 * reach the push listener.
 */
package com.zenlefen.communication;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.Pool;
import com.zenlefen.protobuf.LostConnection;
import com.zenlefen.protobuf.Msg;
import com.zenlefen.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UdpClient {

	private static int UDP_PACKET_SIZE = 1400;
	/**
	 * One tag-list request holds a control tag and (1400 - 8 - 1) / 8 = 173 tags, 8 + 173 * 8 =
	 * 1392 bytes.
	 */
	private static final int MAX_MISSING_PER_REQUEST = (UDP_PACKET_SIZE - 8 - 1) / 8;
	private DatagramSocket ds = null;
	private InetAddress destination = null;
	private int port;
	private ServerPushListener l;

	/**
	 * Keyed by request tag, which is a send time in milliseconds; entries leave on a response or
	 * after five seconds.
	 */
	private LongMap<ServerResponseListener> srl_map = new LongMap<ServerResponseListener>();
	private long last_request_tag;

	private volatile boolean isClose;
	private boolean isInit;

	/**
	 * Used only by the processing thread; the queue below hands packets over from the receive
	 * thread.
	 */
	private LongMap<Packet> rec_packet_buf = new LongMap<Packet>();
	private ConcurrentLinkedQueue<Packet> rec_packet_queue = new ConcurrentLinkedQueue<Packet>();
	/**
	 * Final tag of the last decoded message, -1 before any; packets at or below it are dropped.
	 */
	private long last_handled_rec_tag = -1;
	/**
	 * Until a packet with tag 0 arrives, every incoming packet is discarded, so assembly starts
	 * from tag 0.
	 */
	private boolean last_handled_rec_tag_lock;
	private ByteBuffer snd_buf_ref = ByteBuffer.allocate(UDP_PACKET_SIZE);

	public void init(String ip_address, int port) {
		try {
			ds = new DatagramSocket();
			ds.setReceiveBufferSize(1024 * 1024);
			LogUtil.info("ds.getLocalPort() " + ds.getLocalPort());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			destination = InetAddress.getByName(ip_address);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		this.port = port;
		// Holding the flag up for 100 ms lets loops started by an earlier init see it and exit
		// first.
		isClose = true;
		sleep_enough(0, 100);// wait for old thread
		isClose = false;

		new Thread(new Runnable() {

			// Highest buffered tag seen; while it stays put, follow-up requests are sent.
			private long last_follow;
			private ByteBuffer bb = ByteBuffer.allocate(UDP_PACKET_SIZE);

			// Walks buffered tags in ascending order, collecting gaps as missing and assembling
			// packets whose index runs 1, 2, ... and ends negated: a one-packet message has index
			// -1, a three-packet one 1, 2, -3.
			private void handle(long now) {
				LongArray keys = rec_packet_buf.keys().toArray();
				if (keys.size > 0) {
					keys.sort();
					long min_key = keys.get(0);
					long max_key = keys.get(keys.size - 1);
					handle_unfinish_packet_buffer(max_key, now);

					ArrayList<Long> missing = new ArrayList<Long>();

					boolean combine_broken = false;

					if (last_handled_rec_tag >= 0) {
						// A gap below the lowest buffered tag means lost packets; they are
						// requested and nothing is assembled this pass.
						if (min_key - last_handled_rec_tag > 1) {
							//find missing
							combine_broken = true;
							for (long i = last_handled_rec_tag + 1; i < min_key && missing.size() < MAX_MISSING_PER_REQUEST; i++) {
								missing.add(i);
							}
						}
					}

					int expected_index_to_combine = 1;
					ArrayList<Packet> packets_to_combine = new ArrayList<Packet>();
					long prev_key = min_key - 1;
					for (int k = 0; k < keys.size; k++) {
						long key = keys.get(k);
						// Tags between consecutive buffered keys are missing, capped to fit one
						// request.
						for (long m = prev_key + 1; m < key && missing.size() < MAX_MISSING_PER_REQUEST; m++) {
							missing.add(m);
						}
						prev_key = key;
						Packet pb = rec_packet_buf.get(key);
						if (pb == null) {
							missing.add(key);
						} else {
							if (!combine_broken) {
								if (last_handled_rec_tag >= 0) {
									// A message start not directly after the last decoded tag must
									// wait for the tags before it.
									if (key - last_handled_rec_tag > 1) {
										if (pb.index == 1
												|| pb.index == -1) {//combine start, skip old buffer
											combine_broken = true;
											continue;
										}
									}
								}
								if (pb.index == expected_index_to_combine) {
									packets_to_combine.add(pb);
									expected_index_to_combine += 1;
								} else if (pb.index == -expected_index_to_combine) { //finish of a pack
									packets_to_combine.add(pb);
									expected_index_to_combine = 1;

									last_handled_rec_tag = key;
									handle_final_packet_buffer(packets_to_combine);
									for (int i = 0; i < packets_to_combine.size(); i++) {
										rec_packet_buf.remove(packets_to_combine.get(i).tag);
									}
									packets_to_combine.clear();
									send_final_packet_reply(key);
								} else { //broken!!!
									// An out-of-sequence index ends assembly for this pass; later
									// keys still feed the missing list.
									combine_broken = true;
								}
							}
						}
					}
					// A partly collected message stays buffered and is assembled again from its
					// first packet next pass.
					packets_to_combine.clear(); //broken

					if (missing.size() > 0) {
						handle_missing_packet_buffer(missing, now);
					}
				}
			}

			private void handle_final_packet_buffer(ArrayList<Packet> packets) {
				if (last_handled_rec_tag == packets.get(packets.size() - 1).tag) {
					byte[] data = combine_packets(packets);
					try {
						Msg msg = Msg.ADAPTER.decode(data);
						postDecodedMsg(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			private byte[] combine_packets(ArrayList<Packet> packets) {
				// Each packet but the last carries 1388 bytes (1400 minus the 12-byte header), so
				// two full packets and a 100-byte last one give 2876 bytes.
				int size = (UDP_PACKET_SIZE - 4 * 3) * (packets.size() - 1)
						+ packets.get(packets.size() - 1).data.limit();// integer over flow when data to big
				ByteBuffer data = ByteBuffer.allocate(size);
				for (int i = 0; i < packets.size(); i++) {
					ByteBuffer packet_data = packets.get(i).data;
					((Buffer) packet_data).position(0);
					data.put(packet_data);
				}
				return data.array();
			}

			// Acknowledgement: control tag -1, then the final tag of the decoded message.
			private void send_final_packet_reply(long last) {
				long tag = -1;
				((Buffer) bb).clear();
				bb.putLong(tag); //tag
				bb.putLong(last); //tag
				int size_begin = 8 + 8;
				send_snd_buf_ref(bb, size_begin);
			}

			//need to do something if all missing packet is not received for long time
			private ArrayList<Long> last_missing = new ArrayList<Long>();
			// Countdown and current gap, in passes, between repeated requests for the same missing
			// tags.
			private long last_missing_request_acc = 2; // send at once
			private long last_missing_request_interval = 2; // send at once

			private void handle_missing_packet_buffer(ArrayList<Long> this_missing, long now) {
				if (this_missing.size() == 0) {
					return;
				}
				boolean has_new_missing = false;
				// Only the highest missing tag is compared; if it is new, the request goes out at
				// once with backoff reset.
				if (!last_missing.contains(this_missing.get(this_missing.size() - 1))) { //if tail packet missing
					has_new_missing = true;
				}
				last_missing = this_missing;
				if (!has_new_missing) {
					// Repeats follow after 2, 4, 8, 16 and 32 passes; the interval stays at 32
					// because 64 is not below 64.
					last_missing_request_acc -= 1;
					if (last_missing_request_acc > 0) {
						return;
					}
					if (last_missing_request_interval * 2 < 64) {
						last_missing_request_interval *= 2;
					}
					last_missing_request_acc = last_missing_request_interval;
				} else {
					last_missing_request_acc = 2; // warning if the tail packet missing!
					last_missing_request_interval = 2;
				}
				LogUtil.info("handle_missing_packet_buffer tag: " + this_missing);
				// Control tag -2, then as many missing tags as fit under 1400 bytes.
				long tag = -2;
				((Buffer) bb).clear();
				bb.putLong(tag);
				int size_begin = 8;
				for (int i = 0; i < this_missing.size(); i++) {
					if (size_begin + 8 < UDP_PACKET_SIZE) {
						bb.putLong(this_missing.get(i));
						size_begin += 8;
					}
				}
				send_snd_buf_ref(bb, size_begin);
			}

			private long last_follow_request_acc = 2; // send at once
			private long last_follow_request_interval = 2; // send at once

			// A growing highest tag resets the backoff; a stalled one sends control tag -3 with
			// that tag. acc runs 1, 0, -1, so the first request goes out on the third stalled
			// pass, then after 5, 9, 17 and 33 passes.
			private void handle_unfinish_packet_buffer(long follow, long now) {
				if (follow > last_follow) {
					last_follow = follow;
					last_follow_request_interval = 2;
					last_follow_request_acc = last_follow_request_interval;
					return;
				}

				last_follow_request_acc -= 1;
				if (last_follow_request_acc < 0) {
					if (last_follow_request_interval * 2 < 64) {
						last_follow_request_interval *= 2;
					}
					last_follow_request_acc = last_follow_request_interval;
				} else {
					return;
				}

				LogUtil.info("handle_unfinish_packet_buffer tag: " + follow);
				long tag = -3;
				((Buffer) bb).clear();
				bb.putLong(tag);// tag
				bb.putLong(follow);
				int size_begin = 8 + 8;
				send_snd_buf_ref(bb, size_begin);
			}

			@Override
			public void run() {
				while (!isClose) {
					long now = System.currentTimeMillis();
					while (!rec_packet_queue.isEmpty()) {
						Packet p = rec_packet_queue.poll();
						// Tag -1 with index -1 signals a lost connection: buffers reset and a
						// LostConnection message is posted like a decoded one.
						if (p.tag == -1 && p.index == -1) {
							reset();
							Msg.Builder mb = new Msg.Builder();
							LostConnection.Builder lb = new LostConnection.Builder();
							mb.lostConnection = lb.build();
							postDecodedMsg(mb.build());
						}
						if (!last_handled_rec_tag_lock) {
							if (p.tag == 0) {
								last_handled_rec_tag_lock = true;
							} else {
								continue;
							}
						}
						// Retransmitted and already-decoded tags are ignored.
						if (!rec_packet_buf.containsKey(p.tag) && p.tag > last_handled_rec_tag) {
							rec_packet_buf.put(p.tag, p);
						}
					}
					handle(now);
					long time_finish = System.currentTimeMillis();
					sleep_enough(time_finish - now, 40);
				}
				// Clears the buffers so a later init starts from tag 0 again.
				reset();
			}
		}).start();


		new Thread(new Runnable() {

			// Reused for each receive; the payload is copied out before the next one.
			byte[] buf = new byte[2048];

			@Override
			public void run() {
				while (!isClose) {
					DatagramPacket dp = new DatagramPacket(buf, 0, buf.length);
					try {
						// When close() shuts the socket this throws; the error is logged and the
						// loop sees isClose.
						ds.receive(dp);
						// Incoming layout: 8-byte tag, 4-byte index, payload up to the received
						// length.
						ByteBuffer bb = ByteBuffer.wrap(dp.getData(), 0, dp.getLength());
						Packet p = new Packet();
						p.tag = bb.getLong();
						p.index = bb.getInt();
						p.data = ByteBuffer.allocate(bb.limit() - bb.position());
						p.data.put(bb);
						rec_packet_queue.add(p);
					} catch (IOException e) {
						LogUtil.error("decode raw failed!");
						e.printStackTrace();
					}
				}
			}
		}).start();

		isInit = true;
	}

	/**
	 * The pooled runnable carries the message to the libGDX application thread, where listeners
	 * run.
	 */
	protected void postDecodedMsg(Msg msg) {
		PostDecodedMsgRunnable postDecodedMsgRunnable = PostDecodedMsgRunnable.POOL.obtain();
		postDecodedMsgRunnable.setVariables(msg, l, srl_map);
		Gdx.app.postRunnable(postDecodedMsgRunnable);
	}

	/**
	 * Also clears the tag-0 lock, so packets are dropped again until a tag-0 packet arrives.
	 */
	public void reset() {
		last_handled_rec_tag_lock = false;
		last_handled_rec_tag = -1;
		rec_packet_queue.clear();
		rec_packet_buf.clear();
	}


	//getter
	public boolean isAvailable() {
		return isInit && !isClose;
	}

	// sender
	public void send(Msg.Builder mb) {
		send(mb.build().encode());
	}

	public void send(Msg.Builder mb, ServerResponseListener l) {
		// One tag a request, even for two sent in the same millisecond.
		long tag = Math.max(System.currentTimeMillis(), last_request_tag + 1);
		last_request_tag = tag;
		// A response carrying this tag finds the listener again.
		srl_map.put(tag, l);

		mb.tag = tag;
		send(mb);
	}

	private void send(byte[] data) {
		// Outgoing header is tag, chunk index and chunk count, 16 bytes, leaving 1384 payload
		// bytes.
		int normal_size = UDP_PACKET_SIZE - 8 - 4 - 4;
		long tag = System.currentTimeMillis();
		// Ceiling division: 3000 bytes give two full chunks plus one of 232, total 3; empty data
		// sends nothing.
		int total = data.length / normal_size;
		if (data.length % normal_size != 0) {
			total++;
		}

		for (int i = 0; i < total; i++) {
			((Buffer) snd_buf_ref).clear();
			snd_buf_ref.putLong(tag);
			snd_buf_ref.putInt(i);
			snd_buf_ref.putInt(total);
			int size2 = normal_size;
			if (i == total - 1) {
				size2 = data.length - normal_size * i;
			}
			snd_buf_ref.put(data, normal_size * i, size2);

			DatagramPacket dp = new DatagramPacket(snd_buf_ref.array(), size2 + 8 + 4 + 4, destination, port);
			try {
				ds.send(dp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the first size bytes of a control buffer; errors are printed, not thrown.
	 */
	private void send_snd_buf_ref(ByteBuffer bb, int size) {
		DatagramPacket dp = new DatagramPacket(bb.array(), size, destination, port);
		try {
			ds.send(dp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//dispose
	public void close() {
		// Stops both loops; closing the socket also ends a blocked receive.
		isClose = true;
		if (ds != null) {
			ds.close();
			l = null;
			srl_map.clear();
		}
	}

	//listener
	public interface ServerPushListener {
		public void onServerPushMsg(Msg msg);
	}

	public void setServerPushListener(ServerPushListener l) {
		this.l = l;
	}

	public ServerPushListener getServerPushListener() {
		return l;
	}

	public interface ServerResponseListener {
		public void onServerResponse(Msg msg);

		public void onTimeout();
	}

	/**
	 * Tags are send times, so one more than 5000 ms before the given time has timed out; its
	 * listener is removed and told, and keys without a listener are skipped.
	 */
	public void notifyTimeoutResponseListener(long currentTimeMillis) {
		for (long key : srl_map.keys().toArray().items) {
			if (currentTimeMillis - key > 5 * 1000) {
				ServerResponseListener l = srl_map.remove(key);
				if (l != null) {
					l.onTimeout();
				}
			}
		}
	}



	/**
	 * Carries one decoded message to the application thread; instances are reused through POOL.
	 */
	private static class PostDecodedMsgRunnable implements Runnable {
		private Msg _msg;
		private ServerPushListener _l;
		private LongMap<ServerResponseListener> _srl_map;

		public void setVariables(Msg msg, ServerPushListener l, LongMap<ServerResponseListener> srl_map) {
			_msg = msg;
			_l = l;
			_srl_map = srl_map;
		}

		@Override
		public void run() {
			// A tagged message goes once to its request's listener only; an untagged one is a
			// push.
			if (_msg.tag != null) {
				ServerResponseListener srl = _srl_map.remove(_msg.tag);
				if (srl != null) {
					srl.onServerResponse(_msg);
				}
			} else if (_l != null) {
				_l.onServerPushMsg(_msg);
			}
			POOL.free(this);
		}

		public static Pool<PostDecodedMsgRunnable> POOL = new Pool<PostDecodedMsgRunnable>() {

			@Override
			protected PostDecodedMsgRunnable newObject() {
				return new PostDecodedMsgRunnable();
			}

			// Obtained on the network thread and freed on the render thread.
			@Override
			public synchronized PostDecodedMsgRunnable obtain() {
				return super.obtain();
			}

			@Override
			public synchronized void free(PostDecodedMsgRunnable object) {
				super.free(object);
			}
		};
	}

	/**
	 * tag orders packets across messages; index is the 1-based position inside one, negated on the
	 * last.
	 */
	public class Packet {

		public long tag;
		public int index;
		ByteBuffer data;

		@Override
		public String toString() {
			return "tag: " + tag + " index: " + index + " data " + data;
		}
	}

	/**
	 * Sleeps out the rest of a sleep-ms period of which time ms are used; no sleep once time
	 * reaches it.
	 */
	private void sleep_enough(long time, long sleep) {
		if (time < sleep) {
			try {
				Thread.sleep(sleep - time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
