// Stand-in for the Google Play licensing library (the Play licensing service can't be had here).
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * The policy a LicenseChecker follows. With no licensing server to ask, the stand-in's only
 * answer is NOT_LICENSED.
 */
public class ServerManagedPolicy {
	/**
	 * The reason given to LicenseCheckerCallback.dontAllow when the app is not licensed.
	 */
	public static final int NOT_LICENSED = 0x0231;

	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}
