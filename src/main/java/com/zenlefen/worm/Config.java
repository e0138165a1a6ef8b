package com.zenlefen.worm;

public class Config {
	/**
	 * host:port of the HTTP server that names the UDP destination; the system property
	 * worm.address overrides this machine's default.
	 */
	public static String ADDRESS = System.getProperty("worm.address", "127.0.0.1:8080");

	/**
	 * This client's version; a login response with a higher min_version asks for an update.
	 */
	public static final int VERSION = 1;

	/**
	 * Seconds of one server logic frame.
	 */
	public static final float FRAME_INTERVAL = 0.05f;

	/**
	 * The room spans -ROOM_HALF_WIDTH to ROOM_HALF_WIDTH on both axes, in world units.
	 */
	public static final int ROOM_HALF_WIDTH = 2000;

	/**
	 * This equals the length of skin_price, which has one price per skin index.
	 */
	public static final int skin_num = 12;

	/**
	 * Coin price of each skin, the same for snakes and tanks; skin 0 is free.
	 */
	public static final int[] skin_price = {
			0, 2000, 2000, 3000,
			3000, 4000, 4000, 5000,
			5000, 6000, 8000, 10000
	};
}
