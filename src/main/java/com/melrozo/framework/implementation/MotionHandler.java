/*
 * Classifies accelerometer changes by axis. Each reading is compared with the previous one,
 * changes below a noise threshold are dropped, and the axis with the largest remaining change
 * becomes the current shake direction. The direction it replaces is kept as the previous one.
 */
package com.melrozo.framework.implementation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MotionHandler implements SensorEventListener {
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private boolean mInitialized;
	private float mLastX, mLastY, mLastZ;
	private ShakeDirection lastShookIn;
	/**
	 * Minimum per-axis change, in the sensor's units, that counts as movement; smaller deltas are
	 * zeroed.
	 */
	private float noise = 4;
	private ShakeDirection prevLastShookIn;

	public MotionHandler(Game game) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// The first event only sets the baseline and reports no direction.
		if (!mInitialized) {
			mLastX = x;
			mLastY = y;
			mLastZ = z;
			mInitialized = true;
		} else {
			float deltaX = Math.abs(mLastX - x);
			float deltaY = Math.abs(mLastY - y);
			float deltaZ = Math.abs(mLastZ - z);
			if (deltaX < noise)
				deltaX = (float) 0.0;
			if (deltaY < noise)
				deltaY = (float) 0.0;
			if (deltaZ < noise)
				deltaZ = (float) 0.0;
			// The baseline moves to every reading, so each change is measured against the
			// immediately preceding event.
			mLastX = x;
			mLastY = y;
			mLastZ = z;
			// Example with noise 4: deltas 6, 2, 9 make y 0, then X beats Y but not Z, so Z is
			// chosen. If x and y tie above zero and z is not larger, no branch matches and the
			// direction stays unchanged.
			if (deltaX == 0 && deltaY == 0 && deltaZ == 0) {
				setLastShookIn(null);
			} else if (deltaX > deltaY) {
				if (deltaX > deltaZ) {
					setLastShookIn((ShakeDirection.X));
				} else {
					setLastShookIn(ShakeDirection.Z);
				}
			} else if (deltaY > deltaX) {
				if (deltaY > deltaZ) {
					setLastShookIn(ShakeDirection.Y);
				} else {
					setLastShookIn(ShakeDirection.Z);
				}
			} else if (deltaZ > deltaX) {
				if (deltaZ > deltaY) {
					setLastShookIn(ShakeDirection.Z);
				} else {
					setLastShookIn(ShakeDirection.X);
				}
			}
		}
	}

	public void onPause() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this, mAccelerometer);
			mSensorManager = null;
			mAccelerometer = null;
		}
	}

	public void onResume(Game game) {
	}

	public static enum ShakeDirection {
		X, Y, Z, NEGX, NEGY, NEGZ;
	}

	public ShakeDirection getLastShookIn() {
		return lastShookIn;
	}

	public void setLastShookIn(ShakeDirection lastShookIn) {
		// Every call shifts the current value into the previous slot, including calls that set
		// null.
		setPrevLastShookIn(this.lastShookIn);
		this.lastShookIn = lastShookIn;
	}

	public void setNoise(float noise) {
		this.noise = noise;
	}

	public float getNoise() {
		return noise;
	}

	public ShakeDirection getPrevLastShookIn() {
		return prevLastShookIn;
	}

	public void setPrevLastShookIn(ShakeDirection prevLastShookIn) {
		this.prevLastShookIn = prevLastShookIn;
	}

}
