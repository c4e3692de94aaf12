package com.melrozo.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.melrozo.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the view's motion events, single or multi touch, into TouchEvents in frame buffer
 * coordinates (view coordinates times scaleX and scaleY). Events are gathered as they come and
 * handed over by getTouchEvents; spent events go back to a pool and are reused.
 */
public class MultiTouchHandler implements TouchHandler {
	/**
	 * Pointer ids tracked for isTouchDown and getTouchX/Y.
	 */
	private static final int MAX_TOUCHPOINTS = 10;
	private static final int POOL_SIZE = 100;

	private final boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
	private final int[] touchX = new int[MAX_TOUCHPOINTS];
	private final int[] touchY = new int[MAX_TOUCHPOINTS];
	private final ArrayList<TouchEvent> pool = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	private final float scaleX;
	private final float scaleY;

	public MultiTouchHandler(View view, float scaleX, float scaleY) {
		view.setOnTouchListener(this);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = event.getActionMasked();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				add(event, event.getActionIndex(), TouchEvent.TOUCH_DOWN, true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				add(event, event.getActionIndex(), TouchEvent.TOUCH_UP, false);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					add(event, i, TouchEvent.TOUCH_DRAGGED, true);
				}
				break;
			}
			return true;
		}
	}

	private void add(MotionEvent event, int pointerIndex, int type, boolean touched) {
		TouchEvent touchEvent = newTouchEvent();
		touchEvent.type = type;
		touchEvent.pointer = event.getPointerId(pointerIndex);
		touchEvent.x = (int) (event.getX(pointerIndex) * scaleX);
		touchEvent.y = (int) (event.getY(pointerIndex) * scaleY);
		touchEventsBuffer.add(touchEvent);
		if (touchEvent.pointer < MAX_TOUCHPOINTS) {
			isTouched[touchEvent.pointer] = touched;
			touchX[touchEvent.pointer] = touchEvent.x;
			touchY[touchEvent.pointer] = touchEvent.y;
		}
	}

	private TouchEvent newTouchEvent() {
		if (pool.isEmpty()) {
			return new TouchEvent();
		}
		return pool.remove(pool.size() - 1);
	}

	@Override
	public boolean isTouchDown(int pointer) {
		synchronized (this) {
			return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
		}
	}

	@Override
	public int getTouchX(int pointer) {
		synchronized (this) {
			return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchX[pointer] : 0;
		}
	}

	@Override
	public int getTouchY(int pointer) {
		synchronized (this) {
			return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchY[pointer] : 0;
		}
	}

	/**
	 * Returns the events gathered since the previous call, in the order they came. The list is
	 * the same one each time: the events of the previous call are pooled and replaced, so a
	 * caller reads them before calling again.
	 */
	@Override
	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			for (TouchEvent e : touchEvents) {
				if (pool.size() < POOL_SIZE) {
					pool.add(e);
				}
			}
			touchEvents.clear();
			touchEvents.addAll(touchEventsBuffer);
			touchEventsBuffer.clear();
			return touchEvents;
		}
	}
}
