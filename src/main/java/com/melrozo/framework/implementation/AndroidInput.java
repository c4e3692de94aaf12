package com.melrozo.framework.implementation;

import android.content.Context;
import android.view.View;

import com.melrozo.framework.Input;

import java.util.List;

/**
 * Touch input of the given view, scaled by scaleX and scaleY to frame buffer coordinates.
 */
public class AndroidInput implements Input {
	private final TouchHandler touchHandler;

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		touchHandler = new MultiTouchHandler(view, scaleX, scaleY);
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}
}
