/*
 * Android activity that owns the ad service and opens market pages, exposing plain show and shut
 * calls per ad placement. When an ad closes, it posts a runnable to the game thread. That runnable
 * notifies the screen current at that moment, if it is an EnterScreen or a PlayScreen.
 */
package com.zenlefen.worm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.zenlefen.common.activity.SeriousActivity;

import standin.AdService;

/**
 * The ad and market calls that PlatformHelper forwards. When the exit or middle-screen ad closes,
 * the current EnterScreen or PlayScreen hears of it on the game thread.
 */
public class DoodleActivity extends SeriousActivity implements AdService.Listener {
	public static boolean is_doodle_ad_ready;
	protected AdService ads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ads = new AdService(this);
		// Read once at creation; later readiness is asked through is_middle_screen_available.
		is_doodle_ad_ready = ads.isReady();
	}

	public AdService getAds() {
		return ads;
	}

	public void show_more_games() {
		ads.show(AdService.MORE_GAMES);
	}

	public void show_middle_screen() {
		ads.show(AdService.MIDDLE_SCREEN);
	}

	public void show_middle_screen_exit() {
		ads.show(AdService.EXIT);
	}

	public void shut_middle_screen_exit() {
		ads.shut(AdService.EXIT);
	}

	public boolean isFullScreenSmallShowing() {
		return ads.isShowing(AdService.EXIT);
	}

	public boolean is_middle_screen_available() {
		return ads.isReady();
	}

	public void show_top_bars() {
		ads.show(AdService.TOP_BARS);
	}

	public void shut_top_bars() {
		ads.shut(AdService.TOP_BARS);
	}

	public void rate() {
		goto_market(getPackageName());
	}

	public void goto_market(String packageName) {
		// Opens the market details page of the given package through a VIEW intent on a market
		// URI.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	@Override
	public void onAdClosed(String placement) {
		// The placement is not checked, and the screen is looked up when the runnable runs on the
		// game thread, not when the ad closed.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				Screen screen = ((Game) getApplicationListener()).getScreen();
				if (screen instanceof EnterScreen) {
					((EnterScreen) screen).onFeatureViewClose();
				} else if (screen instanceof PlayScreen) {
					((PlayScreen) screen).onFeatureViewClose();
				}
			}
		});
	}
}
