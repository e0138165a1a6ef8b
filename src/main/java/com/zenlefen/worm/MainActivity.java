package com.zenlefen.worm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenlefen.android.utils.XToast;

import standin.BillingService;

/**
 * The Android start: runs a WormGame and sells the coin packs of the shop.
 */
public class MainActivity extends DoodleActivity {
	/**
	 * Coins of each pack, in the shop's order; every pack but the first also makes the game
	 * ad-free.
	 */
	private static final int[] PACK_COINS = {5000, 13000, 30000, 65000, 170000, 350000};

	private WormGame game;
	private BillingService billing = new BillingService();

	/**
	 * Takes the index of the pack bought as the message's what.
	 */
	public Handler billHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// what must be 0 to 5, the index into PACK_COINS, and it names the same pack for
			// billing.
			final int pack = msg.what;
			if (!billing.purchase(pack)) {
				XToast.showText("Purchase not completed", Toast.LENGTH_SHORT);
				return;
			}
			// Coins and the ad-free flag change on the game thread, where UserData is also used.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					UserData.setCoin(UserData.getCoin() + PACK_COINS[pack]);
					// The new total is saved at once, so the purchase survives the app being
					// killed.
					UserData.save_coin();
					// Pack 0 adds coins only. Packs 1 to 5 also turn ads off.
					if (pack > 0) {
						UserData.setAdFreeAndSave(true);
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new WormGame();
		initialize(game, new AndroidApplicationConfiguration());
	}

	@Override
	protected void onPause() {
		// The pause is posted before super.onPause(), and the resume after super.onResume().
		postRunnable(new Runnable() {
			@Override
			public void run() {
				game.pause_or_resume(false);
			}
		});
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		postRunnable(new Runnable() {
			@Override
			public void run() {
				game.pause_or_resume(true);
			}
		});
	}
}
