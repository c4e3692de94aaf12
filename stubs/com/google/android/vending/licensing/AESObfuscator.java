// Stand-in for the Google Play licensing library (the Play licensing service can't be had here).
package com.google.android.vending.licensing;

/**
 * An Obfuscator keyed by a salt, the application id and the device id. The stand-in has nothing
 * to hide, so it keeps none of them.
 */
public class AESObfuscator implements Obfuscator {
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
