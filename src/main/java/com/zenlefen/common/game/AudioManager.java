/*
 * Queues sound effects and plays at most one per call from the render loop, spacing them more than
 * sound_timestamp_min (100) ms apart. On Android each dequeued sound is handed to the activity's
 * handler instead of being played here. Also holds a single looping music track, stopping the old
 * track when a different one is set.
 */
package com.zenlefen.common.game;

import android.os.Message;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.zenlefen.common.activity.SeriousActivity;

import java.util.ArrayList;

public class AudioManager {
	private ArrayList<Sound> sounds_array = new ArrayList<Sound>();
	private long sound_timestamp;
	private long sound_timestamp_min = 100;
	private Music music;

	void play_by_gl_thread(long now) {
		int playable = sounds_array.size();

		// A sound goes out only if more than sound_timestamp_min ms have passed since the last
		// one: last at 1000, now 1080 waits, now 1101 plays.
		if (playable > 0 && (now - sound_timestamp > sound_timestamp_min)) {
			Sound snd = sounds_array.remove(0);

			// On Android the Sound goes to SeriousActivity's handler rather than playing on this
			// thread.
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				SeriousActivity instance = (SeriousActivity) Gdx.app;
				Message msg = new Message();
				msg.what = 1;
				msg.obj = snd;
				instance.getHandler().sendMessage(msg);
			} else {
				snd.play();
			}

			sound_timestamp = now;
		}
	}

	public void play_sound(Sound snd) {
		try {
			// With two or more queued, a sound equal to entry 0 or 1 is dropped; only those first
			// two entries are compared.
			if (sounds_array.size() > 1) {
				if (snd != sounds_array.get(0) && snd != sounds_array.get(1)) {
					sounds_array.add(snd);
				}
			} else {
				sounds_array.add(snd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting the same track leaves it playing; a different track stops the old one but doesn't
	 * start the new one, which play_music does.
	 */
	public void set_music(Music music) {
		try {
			if (this.music != null && this.music != music) {
				this.music.stop();
			}
	
			this.music = music;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play_music() {
		try {
			if (music != null && !music.isPlaying()) {
				music.setLooping(true);
				music.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop_music() {
		if (music != null) {
			music.stop();
		}
	}

}
