// Stand-in for the Google Play licensing library (the Play licensing service can't be had here).
package com.google.android.vending.licensing;

/**
 * Receives the answer of a licence check, on the main thread.
 */
public interface LicenseCheckerCallback {
	public void allow(int reason);

	public void dontAllow(int reason);

	public void applicationError(int errorCode);
}
