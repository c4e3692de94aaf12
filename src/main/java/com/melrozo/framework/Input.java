package com.melrozo.framework;

import java.util.List;

/**
 * Touch input of the render view, in frame buffer coordinates.
 */
public interface Input {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
		public int pointer;
	}

	/**
	 * The events gathered since the previous call, oldest first. Clearing the list drops them.
	 */
	public List<TouchEvent> getTouchEvents();
}
