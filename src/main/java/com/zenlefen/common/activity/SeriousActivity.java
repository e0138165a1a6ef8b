package com.zenlefen.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The AndroidApplication base. Its handler plays the Sound of a message with what == 1 on the UI
 * thread and runs posted Runnables as any handler does.
 */
public class SeriousActivity extends AndroidApplication {
	private Handler handler;

	@Override
	public Handler getHandler() {
		// Built on first call and reused, so every caller shares one handler bound to the main
		// looper.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Other what values are ignored; for what == 1 the cast requires obj to be a
					// Sound.
					if (msg.what == 1) {
						((Sound) msg.obj).play();
					}
				}
			};
		}
		return handler;
	}
}
