// Stand-in for the billing service that MainActivity's billHandler asks (the store is not
// rebuilt here). Every purchase answers unpaid; only a test's own call to setPaid changes that.
package standin;

import android.util.Log;

public class BillingService {
	private static boolean paid;

	public static void setPaid(boolean p) {
		paid = p;
	}

	public boolean purchase(int item) {
		Log.i("BillingService", "purchase " + item + (paid ? " paid" : " unpaid"));
		return paid;
	}
}
