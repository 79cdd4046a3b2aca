package com.rennerel.tvplatform.bluetooth.device;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * On-screen joystick: a ring with a knob that follows the finger inside it. Touches reach it
 * directly or through its JoystickBackView; each move reports pan and tilt (-10..10, 0 inside the
 * dead zone, a percentage of the radius) to the JoystickMovedListener, and lifting the finger
 * returns the knob to the centre.
 */
public class JoystickView extends View {
	private static final int RANGE = 10;

	public int deadZoneRatio;
	private JoystickMovedListener listener;
	private View backView;
	private float knobX, knobY;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public JoystickView(Context context) {
		super(context);
		ringPaint.setColor(Color.argb(96, 200, 200, 200));
		knobPaint.setColor(Color.argb(192, 90, 160, 255));
	}

	public void setOnJostickMovedListener(JoystickMovedListener l) {
		listener = l;
	}

	void setBackView(View v) {
		backView = v;
	}

	public View getBackView() {
		return backView;
	}

	public void SetDeadZoneRatio(int ratio) {
		deadZoneRatio = Math.max(0, Math.min(100, ratio));
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}

	/** dx, dy: the finger's offset from the centre of the joystick, in pixels. */
	void moveKnob(float dx, float dy, int action) {
		int masked = action & MotionEvent.ACTION_MASK;
		if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL
				|| masked == MotionEvent.ACTION_POINTER_UP) {
			knobX = knobY = 0;
			invalidate();
			if (listener != null) {
				listener.OnReleased();
				listener.OnMoved(0, 0);
				listener.OnReturnedToCenter();
			}
			return;
		}
		float r = radius();
		if (r <= 0) return;
		float dist = (float) Math.hypot(dx, dy);
		if (dist > r) {
			dx = dx * r / dist;
			dy = dy * r / dist;
			dist = r;
		}
		knobX = dx;
		knobY = dy;
		invalidate();
		if (listener == null) return;
		if (dist * 100 < r * deadZoneRatio) {
			listener.OnMoved(0, 0);
		} else {
			listener.OnMoved(Math.round(dx / r * RANGE), Math.round(dy / r * RANGE));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveKnob(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f, event.getAction());
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
		canvas.drawCircle(cx, cy, r, ringPaint);
		canvas.drawCircle(cx + knobX, cy + knobY, r / 2.5f, knobPaint);
	}
}
