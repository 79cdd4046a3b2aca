package com.rennerel.tvplatform.bluetooth.device;

import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;

/**
 * The ball of the multi-screen demo. It moves by its velocity each tick on a screen of
 * BluetoothGlobalData.screenWidth x screenHeight; update() reports the edge it crossed (1 right,
 * 2 left, 3 up, 4 down, 0 none) and the ball then leaves this screen unless doRebound() sends it
 * back. A ball made with false is not on this screen: x and y are -1.
 */
public class Ball {
	private static final float SPEED = 4f;
	private float x = -1, y = -1;
	private float xv, yv, ax, ay;

	public Ball(boolean onScreen) {
		if (onScreen) {
			x = width() / 2f;
			y = height() / 2f;
			xv = SPEED;
			yv = SPEED * 0.6f;
		}
	}

	private static int width() {
		return BluetoothGlobalData.screenWidth > 0 ? BluetoothGlobalData.screenWidth : 480;
	}

	private static int height() {
		return BluetoothGlobalData.screenHeight > 0 ? BluetoothGlobalData.screenHeight : 800;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getXVelocity() {
		return xv;
	}

	public void setAcceleration(float ax, float ay) {
		this.ax = ax;
		this.ay = ay;
	}

	public int update() {
		if (x == -1 || y == -1) return 0;
		xv += ax;
		yv += ay;
		x += xv;
		y += yv;
		if (x > width()) return 1;
		if (x < 0) return 2;
		if (y < 0) return 3;
		if (y > height()) return 4;
		return 0;
	}

	/** Turns back from the edge it crossed, onto the screen again. */
	public void doRebound() {
		if (x > width() || x < 0) {
			xv = -xv;
			x = Math.max(0, Math.min(width(), x));
		}
		if (y > height() || y < 0) {
			yv = -yv;
			y = Math.max(0, Math.min(height(), y));
		}
	}

	/** Position as fractions of the screen and velocity, for the neighbour that takes the ball. */
	public String getState() {
		return (x / width()) + "|" + (y / height()) + "|" + xv + "|" + yv;
	}
}
