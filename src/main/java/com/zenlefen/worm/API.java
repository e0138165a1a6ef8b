/*
 * Builds and sends the client's requests to the game server: login, joining or restarting with the
 * player's saved character, skin and boosts, leaving a room, and in-game actions. Each method
 * wraps one request in a Msg and hands it to the game's UdpClient. Calls given a listener receive
 * the server's response through it; the others send without one.
 */
package com.zenlefen.worm;

import com.zenlefen.common.game.BadGame;
import com.zenlefen.communication.UdpClient;
import com.zenlefen.protobuf.GameAction;
import com.zenlefen.protobuf.GameActionRequest;
import com.zenlefen.protobuf.JoinGame;
import com.zenlefen.protobuf.LeaveRoom;
import com.zenlefen.protobuf.Login;
import com.zenlefen.protobuf.Msg;

/**
 * The requests of the game, each built as a Msg and sent through the game's UDP client.
 */
public class API {

	public static void Login(BadGame game, UdpClient.ServerResponseListener l) {
		Msg.Builder mb = new Msg.Builder();
		mb.login(new Login.Builder().temp_id(UserData.getTempId()).build());
		game.getUdpClient().send(mb, l);
	}

	public static void JoinGame(BadGame game, String name, UdpClient.ServerResponseListener l) {
		// JoinGame and Restart send the same player fields. The skin follows the character, and
		// each boost is on only while its stored end time in milliseconds is still in the future.
		int character = (int) UserData.getCharacter();
		Msg.Builder mb = new Msg.Builder();
		mb.joinGame(new JoinGame.Builder()
				.name(name)
				.skin(skin(character))
				.character(character)
				.double_exp(isRunning(UserData.getExp2time()))
				.begin_level_10(isRunning(UserData.getLevel10time()))
				.build());
		game.getUdpClient().send(mb, l);
	}

	public static void Restart(BadGame game, String name, UdpClient.ServerResponseListener l) {
		int character = (int) UserData.getCharacter();
		sendAction(game, new GameActionRequest.Builder()
				.action(GameAction.restart)
				.name(name)
				.skin(skin(character))
				.character(character)
				.double_exp(isRunning(UserData.getExp2time()))
				.begin_level_10(isRunning(UserData.getLevel10time())), l);
	}

	public static void LeaveRoom(BadGame game) {
		Msg.Builder mb = new Msg.Builder();
		mb.leaveRoom(new LeaveRoom.Builder().build());
		game.getUdpClient().send(mb);
	}

	public static void SpeedUp(BadGame game) {
		sendAction(game, new GameActionRequest.Builder().action(GameAction.speed_up), null);
	}

	public static void Shoot(BadGame game, int dx, int dy) {
		sendAction(game, new GameActionRequest.Builder().action(GameAction.shoot).dx(dx).dy(dy), null);
	}

	public static void MoveDirection(BadGame game, int dx, int dy) {
		sendAction(game, new GameActionRequest.Builder().action(GameAction.move_direction).dx(dx).dy(dy), null);
	}

	/**
	 * Only Restart passes a listener here; speed-up, shooting and movement are sent without
	 * waiting for any response.
	 */
	private static void sendAction(BadGame game, GameActionRequest.Builder gb, UdpClient.ServerResponseListener l) {
		Msg.Builder mb = new Msg.Builder();
		mb.gameActionRequest(gb.build());
		if (l != null) {
			game.getUdpClient().send(mb, l);
		} else {
			game.getUdpClient().send(mb);
		}
	}

	/**
	 * The skin of the chosen character: snake (0) or tank (1).
	 */
	private static int skin(int character) {
		return (int) (character == 0 ? UserData.getSkinType() : UserData.getSkinType2());
	}

	/**
	 * For example, an end time one second from now gives true, while 0 or any past time gives
	 * false.
	 */
	private static boolean isRunning(long endTime) {
		return endTime > System.currentTimeMillis();
	}
}
