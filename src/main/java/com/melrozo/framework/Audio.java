/*
 * Factory that builds music and sound objects from a file name.
 */
package com.melrozo.framework;

public interface Audio {
	Music createMusic(String file);

	Sound createSound(String file);
}
