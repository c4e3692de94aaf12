// Stand-in for the Google Play licensing library (the Play licensing service can't be had here).
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks the app's licence. The stand-in always refuses: checkAccess posts
 * callback.dontAllow(ServerManagedPolicy.NOT_LICENSED) to the main looper, to come after a
 * server's round trip, as a server's answer would.
 */
public class LicenseChecker {
	/** How long a licence server takes to answer. */
	static final long ROUND_TRIP_MS = 5000;

	private Handler handler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow(ServerManagedPolicy.NOT_LICENSED);
			}
		}, ROUND_TRIP_MS);
	}

	/**
	 * Drops any answer not yet given.
	 */
	public synchronized void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
}
