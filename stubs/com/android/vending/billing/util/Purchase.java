// Stand-in for the Play in-app billing helper (Play billing can't be had here).
package com.android.vending.billing.util;

/**
 * An item the user owns: its SKU and the developer payload given when it was bought. The stand-in
 * never makes one; only test code may (through the package-private constructor).
 */
public class Purchase {
	private final String sku;
	private final String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
