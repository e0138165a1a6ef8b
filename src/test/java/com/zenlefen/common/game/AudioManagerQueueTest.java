package com.zenlefen.common.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The sound queue under the clicks and game sounds: one sound per frame, more than 100 ms apart,
 * and a sound already first or second in a queue of two or more is not queued again.
 */
public class AudioManagerQueueTest {
	private final List<String> played = new ArrayList<String>();

	@After
	public void noApp() {
		// Gdx.app is static, so the proxy is cleared after each test to keep it out of other
		// tests.
		Gdx.app = null;
	}

	private Sound sound(String name) {
		// The proxy records each play. Methods returning long get 0L, because a null could not be
		// unboxed.
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (p, m, args) -> {
			if (m.getName().equals("play")) {
				played.add(name);
			}
			return m.getReturnType() == long.class ? 0L : null;
		});
	}

	@Test
	public void soundsPlayMoreThan100msApartAndRepeatsOfTheFirstTwoAreDropped() {
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(p, m, args) -> m.getName().equals("getType") ? Application.ApplicationType.HeadlessDesktop : null);
		Sound a = sound("a"), b = sound("b"), c = sound("c");
		AudioManager audio = new AudioManager();
		// The queue is a, b, a, b, c. The second a and b are dropped because a and b are already
		// first and second, which leaves a, b, c.
		for (Sound s : new Sound[] {a, b, a, b, c}) {
			audio.play_sound(s);
		}

		// a plays at 1000. At 1100 only 100 ms have passed, which is not more than 100, so nothing
		// plays.
		audio.play_by_gl_thread(1000);
		audio.play_by_gl_thread(1100);
		assertEquals(Arrays.asList("a"), played);
		// In steps of 50 ms from 1101, b plays at 1101 and c at 1251, one per call, each more than
		// 100 ms after the last.
		for (long now = 1101; now < 2000; now += 50) {
			audio.play_by_gl_thread(now);
		}
		assertEquals(Arrays.asList("a", "b", "c"), played);
	}
}
