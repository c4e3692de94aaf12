/*
 * Per-frame contract for selection panels: act updates state, paint draws it.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.framework.Graphics;

public interface SelectedUI {

	void act();
	
	void paint(Graphics g);
}
