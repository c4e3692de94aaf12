package com.melrozo.kingscastle.ui;

import android.hardware.SensorEvent;

import com.melrozo.framework.implementation.Game;
import com.melrozo.framework.implementation.MotionHandler;

/**
 * Opens the pause screen when the device is shaken twice along the X axis.
 */
public class MotionGestureListener extends MotionHandler {
	private final Game game;

	public MotionGestureListener(Game game) {
		super(game);
		this.game = game;
	}

	/**
	 * Opens the pause screen after two shakes in a row along X.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// call super's onSensorChanged
		super.onSensorChanged(event);

		// check for gesture
		if ((this.getLastShookIn() == MotionHandler.ShakeDirection.X)
				&& (this.getPrevLastShookIn() == MotionHandler.ShakeDirection.X)) {
			// Only when no screen is already set, so further shakes don't replace an open one.
			if (game.getUI().getMs() == null) {
				final PauseScreen ps = PauseScreen.getInstance();
				game.getUI().setMsAndAdjustGameState(ps);
				ps.setVisible(true);
			}
		}
	}
}
