// Stand-in for the analytics service that StatisticUtil reports to (an outside service, not
// rebuilt here): it records and logs each event.
package standin;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsService {
	private static final List<String> events = new ArrayList<String>();

	public static synchronized void event(String name, String value) {
		Log.i("AnalyticsService", name + ": " + value);
		events.add(name + ": " + value);
	}
}
