package com.rennerel.tvplatform.bluetooth.device;

/** Receives the knob of a JoystickView: pan and tilt from -10 to 10 (right and down positive). */
public interface JoystickMovedListener {
	void OnMoved(int pan, int tilt);

	void OnReleased();

	void OnReturnedToCenter();
}
