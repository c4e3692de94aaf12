// Stand-in for the Play in-app billing helper (Play billing can't be had here).
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * In-app billing that answers unpaid. Setup succeeds, inventory queries find no purchases, every
 * purchase flow ends with a failed result (item unavailable), and every consume fails (item not
 * owned). Each answer is posted to the main looper, so it comes after the call has returned, as
 * the store's would; dispose drops the answers not yet given.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/**
	 * What inventory queries find: empty. Only test code may add to it (Inventory.addPurchase).
	 */
	static final Inventory owned = new Inventory();

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						owned);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
						"Unable to buy item " + sku + ": in-app billing is not available."), null);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
						"Error consuming: item not owned."));
			}
		});
	}

	/**
	 * No purchase flow is ever started, so no activity result is billing's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	private void post(Runnable answer) {
		if (handler != null) {
			handler.post(answer);
		}
	}
}
