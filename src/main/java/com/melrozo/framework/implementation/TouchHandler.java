/*
 * Joins Android's view touch listener with per-pointer queries for down state and coordinates,
 * plus a list of collected touch events.
 */
package com.melrozo.framework.implementation;

import android.view.View;

import com.melrozo.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List<Input.TouchEvent> getTouchEvents();
}
