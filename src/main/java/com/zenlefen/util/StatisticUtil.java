/*
 * Sends game events to the analytics service as an event name with one string value: the item
 * bought, "on" or "off" for music and sound, or the level as decimal text for deaths.
 */
package com.zenlefen.util;

import standin.AnalyticsService;

/**
 * Game events handed to the analytics service.
 */
public class StatisticUtil {

	public static void buy(String item) {
		AnalyticsService.event("buy", item);
	}

	public static void MusicControl(boolean on) {
		AnalyticsService.event("music", on ? "on" : "off");
	}

	public static void SoundControl(boolean on) {
		AnalyticsService.event("sound", on ? "on" : "off");
	}

	public static void SnakeDie(int level) {
		AnalyticsService.event("snake_die", "" + level);
	}

	public static void TankDie(int level) {
		AnalyticsService.event("tank_die", "" + level);
	}
}
