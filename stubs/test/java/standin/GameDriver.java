// Stand-in for the device's GL thread and touch screen (Robolectric has no GL): builds MainActivity
// as Android starts it, plays the GL thread's part against a GL that draws nothing, and delivers
// touches and the back key as Android events. Tests and the start run use the program through it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenlefen.common.screen.SingleStageAndDialogableScreen;
import com.zenlefen.worm.MainActivity;
import com.zenlefen.worm.PlayScreen;
import com.zenlefen.worm.WormAudio;
import com.zenlefen.worm.actors.UserInput;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

public class GameDriver {
	public static final int WIDTH = 800, HEIGHT = 480;

	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> glAnswer(method.getName(), method.getReturnType(), args));
	private final GL20 gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
			(proxy, method, args) -> glAnswer(method.getName(), method.getReturnType(), args));

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	private AndroidGraphics graphics;

	/**
	 * Unlike a real GL, every call not named here does nothing and returns 0, false or null;
	 * shaders and programs are all 1 and always compile and link.
	 */
	private static Object glAnswer(String name, Class<?> type, Object[] args) {
		switch (name) {
			case "glCreateShader":
			case "glCreateProgram":
				return 1;
			case "glGetShaderiv":
			case "glGetProgramiv":
				if ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS) {
					((IntBuffer) args[2]).put(0, 1);
				}
				return null;
			case "glGetString":
				return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
			default:
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				if (type == long.class) return 0L;
				return null;
		}
	}

	/**
	 * Starts MainActivity and the GL surface; the next frame creates the game.
	 */
	public GameDriver start() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new MediaInfo(500, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(gl20);
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		return this;
	}

	/**
	 * One frame of the GL thread, then what the frame posted to the UI thread.
	 */
	public void frame() {
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs frames of about 16 ms until the condition holds; false when the time ran out first.
	 */
	public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			frame();
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(16);
		}
		return false;
	}

	public void runFor(long millis) {
		runUntil(() -> false, millis);
	}

	/**
	 * A tap at a point of the 800x480 stage (y up), as the finger's down and up events.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/**
	 * A finger put down at the first point, moved in steps to the second and left there.
	 */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			frame();
		}
	}

	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * A tap at the stage centre of an actor.
	 */
	public void tapActor(Actor a) {
		Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		tap(c.x, c.y);
	}

	/**
	 * The stage of the current screen.
	 */
	public Stage stage() {
		return ((SingleStageAndDialogableScreen) ((Game) activity.getApplicationListener()).getScreen()).getStage();
	}

	/**
	 * The shown actors of the current stage (they and all their parents visible) that match, in
	 * drawing order.
	 */
	public List<Actor> findAll(Predicate<Actor> match) {
		List<Actor> found = new ArrayList<Actor>();
		collect(stage().getRoot(), match, found);
		return found;
	}

	/**
	 * The first shown actor that matches, or null.
	 */
	public Actor find(Predicate<Actor> match) {
		List<Actor> found = findAll(match);
		return found.isEmpty() ? null : found.get(0);
	}

	private static void collect(Actor a, Predicate<Actor> match, List<Actor> found) {
		if (!a.isVisible()) {
			return;
		}
		if (match.test(a)) {
			found.add(a);
		}
		if (a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) {
				collect(child, match, found);
			}
		}
	}

	/**
	 * An image drawing this region, or the image of a button whose unpressed look it is.
	 */
	public static Predicate<Actor> showing(TextureRegion region) {
		return a -> a instanceof Image && (region(((Image) a).getDrawable()) == region
				|| a.getParent() instanceof ImageButton && region(((ImageButton) a.getParent()).getStyle().imageUp) == region);
	}

	private static TextureRegion region(Drawable d) {
		return d instanceof TextureRegionDrawable ? ((TextureRegionDrawable) d).getRegion() : null;
	}

	public static Predicate<Actor> text(String text) {
		return a -> a instanceof Label && ((Label) a).getText().toString().equals(text);
	}

	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/**
	 * Pause and resume wait for the GL thread, so frames run on another thread meanwhile.
	 */
	public void pauseAndResume() {
		withGlThread(() -> controller.pause());
		controller.resume();
		frame();
	}

	/**
	 * Finishes the activity as Android does (the game is disposed on the GL thread) and starts a
	 * new one.
	 */
	public GameDriver restart() {
		withGlThread(() -> {
			activity.finish();
			controller.pause().stop().destroy();
		});
		return start();
	}

	private void withGlThread(Runnable onUiThread) {
		AtomicBoolean done = new AtomicBoolean();
		Thread gl = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(gl10);
				sleep(5);
			}
		});
		gl.start();
		try {
			onUiThread.run();
		} finally {
			done.set(true);
			try {
				gl.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Taps Play on the enter screen as the character PlayScreen then draws (MathUtils.random(1):
	 * 0 snake, 1 tank); true when the play screen shows.
	 */
	public boolean playAs(int character) {
		long seed = 0;
		do {
			MathUtils.random.setSeed(++seed);
		} while (MathUtils.random(1) != character);
		MathUtils.random.setSeed(seed);
		tap(400, 171);
		return runUntil(() -> this.<Game>game().getScreen() instanceof PlayScreen, 20000);
	}

	/**
	 * Once the on-screen controls show, steers the own actor right until it leaves the room (the
	 * stand-in server then removes it) and the final panel shows; its score, or -1 if it never
	 * showed.
	 */
	public int leaveRoomToTheRight() {
		runUntil(() -> find(a -> a.getParent() instanceof UserInput) != null, 10000);
		drag(120, 110, 220, 110);
		Predicate<Actor> finalScore = a -> a instanceof Label && ((Label) a).getText().toString().startsWith("FINAL SCORE: ");
		boolean over = runUntil(() -> find(finalScore) != null, 20000);
		release(220, 110);
		return over ? Integer.parseInt(((Label) find(finalScore)).getText().toString().substring(13)) : -1;
	}

	/** Counts the plays of one of the game's sounds. */
	public static AtomicInteger plays(String sound) {
		AtomicInteger n = new AtomicInteger();
		WormAudio.sound_map.put(sound, (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] {Sound.class}, (proxy, method, args) -> {
					if (method.getName().equals("play")) {
						n.incrementAndGet();
					}
					return method.getReturnType() == long.class ? 0L : null;
				}));
		return n;
	}

	public <T> T game() {
		@SuppressWarnings("unchecked")
		T t = (T) activity.getApplicationListener();
		return t;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
