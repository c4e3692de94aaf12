/*
 * Anything that can draw itself onto the framework's Graphics.
 */
package com.melrozo.framework.implementation;

import com.melrozo.framework.Graphics;

public interface Drawable {
	public void paint(Graphics g);
}
