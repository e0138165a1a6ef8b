/*
 * Posts a toast to the Android UI thread; other platforms skip it.
 */
package com.zenlefen.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Show toast
 * Named with XToast due to Android's Toast.
 * Ensures a minimum interval
 */
public class XToast{
	private static long lastToastTime = 0;
	
	public static void showText(final String text, final int duration){
		if(Gdx.app.getType() == Application.ApplicationType.Android) {
			final Activity context = ((Activity)Gdx.app);
			context.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					// A toast appears only if more than 2000 ms have passed since the last one
					// shown; calls inside that window are dropped, not queued, and they don't
					// restart the window.
					if (System.currentTimeMillis() - lastToastTime > 2000) {
						Toast.makeText(context, text, duration).show();
						lastToastTime = System.currentTimeMillis();
					}
				}
			});
		}
	}
}
