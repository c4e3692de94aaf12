// Stand-in for the Google Play licensing library (the Play licensing service can't be had here).
package com.google.android.vending.licensing;

/**
 * Hides the cached licence answers of a policy. The stand-in caches nothing.
 */
public interface Obfuscator {
}
