/*
 * Shows a single Android AlertDialog built on the UI thread, replacing any dialog shown before it,
 * and does nothing on other platforms. Button and cancel callbacks are posted back to the libGDX
 * render thread with postRunnable. The static dialog field remembers the last dialog shown, so
 * dismissNativeDialog can close it.
 */
package com.zenlefen.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class NativeDialog {
	/**
	 * Holds the dialog most recently shown by showNativeDialog; null until one is shown.
	 */
	public static AlertDialog dialog;

	public static void dismissNativeDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Single-button form: with no negative text or listener, the full method takes the one-button
	 * branch, where cancelling the dialog exits the application.
	 */
	public static void showNativeDialog(final String title,
			final String content, final String positiveBtText,
			final Runnable positiveListener) {
		showNativeDialog(title, content, positiveBtText, null,
				positiveListener, null);
	}

	public static void showNativeDialog(final String title,
			final String content, final String positiveBtText,
			final String negativeBtText, final Runnable positiveListener,
			final Runnable negativeListener) {
		Application.ApplicationType type = Gdx.app.getType(); // check if we are running on
													// Android
		if (type == Application.ApplicationType.Android) {
			// On Android the libGDX application object is the Activity, so it serves as the dialog
			// context, and all dialog work is moved onto its UI thread.
			final Activity activity = (Activity) Gdx.app;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Close the previous dialog first so only the newest stays on screen.
					dismissNativeDialog();
					AlertDialog.Builder dialog_builder = new AlertDialog.Builder(
							activity)
							.setTitle(title)
							.setMessage(content);

					// Two buttons appear only when both the negative text and the negative
					// listener are given; cancelling then runs the negative listener, the same as
					// pressing the negative button.
					if (negativeListener != null && negativeBtText != null) {
						dialog_builder = dialog_builder
								.setNegativeButton(negativeBtText,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Posted so the callback runs on the render thread
												// rather than the UI thread.
												Gdx.app.postRunnable(negativeListener);
											}
										})
								.setPositiveButton(positiveBtText,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Gdx.app.postRunnable(positiveListener);
											}
										})
								.setOnCancelListener(
										new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {
												Gdx.app.postRunnable(negativeListener);
											}
										});
					} else {
						// One-button branch: the positive text labels a neutral button.
						dialog_builder = dialog_builder
								.setNeutralButton(positiveBtText,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Gdx.app.postRunnable(positiveListener);
											}
										})
								.setOnCancelListener(
										new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {
												// Cancelling the one-button dialog quits the app
												// instead of running any listener.
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														Gdx.app.exit();
													}
												});
											}
										});
					}

					// Store the shown dialog so the next call or dismissNativeDialog can close it.
					NativeDialog.dialog = dialog_builder.show();
				}
			});
		}
	}
}
