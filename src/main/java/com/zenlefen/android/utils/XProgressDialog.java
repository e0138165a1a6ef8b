/*
 * Shows or cancels one shared, indeterminate spinner dialog on Android; both methods post their
 * work to the activity's UI thread, and other platforms ignore the calls. show either reuses the
 * cached dialog or builds a new one, while cancel hides it.
 */
package com.zenlefen.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class XProgressDialog {
	private static ProgressDialog pd;

	public static void show(final String message, final boolean isCancelable) {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			final Activity context = (Activity) Gdx.app;
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reuse the cached dialog unless none exists or it belongs to another activity
					// instance.
					if (pd == null || pd.getOwnerActivity() != context)
						pd = new ProgressDialog(context);
					// Cancel first so a dialog already showing is reset before it takes the new
					// message and cancelable flag.
					pd.cancel();
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setMessage(message);
					pd.setIndeterminate(true);
					pd.setCancelable(isCancelable);
					pd.show();
				}
			});
		}
	}

	public static void cancel() {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			final Activity context = (Activity) Gdx.app;
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (pd != null)
						pd.cancel();
				}
			});
		}
	}
}
