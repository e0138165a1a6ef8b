// Stand-in for the ad service that DoodleActivity calls (the real one is an outside SDK that is
// not rebuilt here). It is ready at once, shows nothing but a log line, and remembers what is
// showing and what was ever shown. Shutting the exit or middle-screen ad tells the listener.
package standin;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdService {
	public static final String MIDDLE_SCREEN = "middle_screen";
	public static final String EXIT = "exit";
	public static final String TOP_BARS = "top_bars";
	public static final String MORE_GAMES = "more_games";

	public interface Listener {
		void onAdClosed(String placement);
	}

	private final Listener listener;
	private final Set<String> showing = new HashSet<String>();
	private final List<String> shown = new ArrayList<String>();

	public AdService(Listener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return true;
	}

	public synchronized void show(String placement) {
		Log.i("AdService", "show " + placement);
		showing.add(placement);
		shown.add(placement);
	}

	public void shut(String placement) {
		boolean closed;
		synchronized (this) {
			closed = showing.remove(placement);
		}
		if (closed) {
			Log.i("AdService", "shut " + placement);
			if (MIDDLE_SCREEN.equals(placement) || EXIT.equals(placement)) {
				listener.onAdClosed(placement);
			}
		}
	}

	public synchronized boolean isShowing(String placement) {
		return showing.contains(placement);
	}

	public synchronized List<String> getShown() {
		return new ArrayList<String>(shown);
	}
}
