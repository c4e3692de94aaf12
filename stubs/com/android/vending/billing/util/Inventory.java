// Stand-in for the Play in-app billing helper (Play billing can't be had here).
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases an inventory query found, by SKU. The stand-in's queries find none.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/**
	 * The purchase of the SKU, or null when it isn't owned.
	 */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	/**
	 * For test code only: marks the SKU as bought.
	 */
	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
