package com.rennerel.tvplatform.bluetooth.device;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The invisible touch area around a JoystickView, centred on it: a finger that lands or slides
 * anywhere in it steers the joystick by its offset from the common centre.
 */
public class JoystickBackView extends View {
	private final JoystickView joystick;

	public JoystickBackView(Context context, JoystickView joystick) {
		super(context);
		this.joystick = joystick;
		joystick.setBackView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		joystick.moveKnob(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f, event.getAction());
		return true;
	}
}
